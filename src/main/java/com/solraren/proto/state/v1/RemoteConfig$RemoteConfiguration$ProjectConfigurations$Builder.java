/*
 * Builder type for the nested ProjectConfigurations message, created by its newBuilder and
 * dynamicMethod from the nested default instance.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$RemoteConfiguration$ProjectConfigurations$Builder extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {
    /**
     * Passes the received default message to the protobuf-lite base builder unchanged.
     */
    public RemoteConfig$RemoteConfiguration$ProjectConfigurations$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
