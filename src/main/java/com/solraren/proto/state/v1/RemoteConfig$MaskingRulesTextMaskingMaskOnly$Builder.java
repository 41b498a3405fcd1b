/*
 * Builder for the mask-only message, which holds a mask-input-fields flag and a repeated list of
 * masked-pattern messages, created by NEW_BUILDER from DEFAULT_INSTANCE.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$MaskingRulesTextMaskingMaskOnly$Builder extends GeneratedMessageLite$Builder
    implements MessageLiteOrBuilder {

    public RemoteConfig$MaskingRulesTextMaskingMaskOnly$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
