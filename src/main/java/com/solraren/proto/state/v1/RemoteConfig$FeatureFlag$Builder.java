/*
 * Protobuf-lite builder for FeatureFlag messages; FeatureFlag's newBuilder and dynamicMethod case
 * 4 both create it from DEFAULT_INSTANCE.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$FeatureFlag$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    /**
     * The base builder takes this instance as its template.
     */
    public RemoteConfig$FeatureFlag$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
