/*
 * Builder for RemoteConfig$WebviewSettings messages. newBuilder on that message creates it from
 * the default instance, and GeneratedMessageLite$Builder supplies the building behaviour.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$WebviewSettings$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    public RemoteConfig$WebviewSettings$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
