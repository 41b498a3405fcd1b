/*
 * Mutable builder for StaticResourceManager messages on the protobuf lite builder base, obtained
 * through newBuilder and createBuilder.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$StaticResourceManager$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    /**
     * Receives the message's DEFAULT_INSTANCE from the dynamicMethod builder case.
     */
    public RemoteConfig$StaticResourceManager$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
