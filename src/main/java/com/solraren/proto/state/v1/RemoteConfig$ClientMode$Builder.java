/*
 * Builder type for RemoteConfig$ClientMode, relying entirely on the protobuf lite base class.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$ClientMode$Builder extends GeneratedMessageLite$Builder implements
        MessageLiteOrBuilder {
    /**
     * The message's dynamicMethod calls this with its shared default instance.
     */
    public RemoteConfig$ClientMode$Builder(GeneratedMessageLite lite) {
        super(lite);
    }
}
