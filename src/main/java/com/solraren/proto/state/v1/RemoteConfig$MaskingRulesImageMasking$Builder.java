/*
 * Protobuf-lite builder whose message type is set only by the default instance its caller passes
 * in, as the class is raw.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$MaskingRulesImageMasking$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    /**
     * The base builder takes the given instance as its template.
     */
    public RemoteConfig$MaskingRulesImageMasking$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
