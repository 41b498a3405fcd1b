/*
 * Builder for RemoteConfig$CsInAppConfig; it only forwards its constructor argument to the
 * protobuf lite base builder.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$CsInAppConfig$Builder extends GeneratedMessageLite$Builder implements
        MessageLiteOrBuilder {
    /**
     * Takes the message instance the builder works from.
     */
    public RemoteConfig$CsInAppConfig$Builder(GeneratedMessageLite lite) {
        super(lite);
    }

}
