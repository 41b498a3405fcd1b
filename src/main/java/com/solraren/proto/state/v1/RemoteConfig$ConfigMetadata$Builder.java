/*
 * Builder for RemoteConfig$ConfigMetadata, reached through that class's static newBuilder via its
 * default instance.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$ConfigMetadata$Builder extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {
    /**
     * Hands the message to the protobuf lite base builder, which builds from it.
     */
    public RemoteConfig$ConfigMetadata$Builder(GeneratedMessageLite lite) {
        super(lite);
    }

}
