/*
 * Builder type for RemoteConfig$RemoteConfiguration, created by that message's newBuilder and
 * dynamicMethod from its default instance.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$RemoteConfiguration$Builder extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {
    /**
     * Hands the received default message straight to the protobuf-lite base builder.
     */
    public RemoteConfig$RemoteConfiguration$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
