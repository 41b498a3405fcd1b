/*
 * Builder for SurveyTargeting messages on the protobuf lite builder base, created by newBuilder
 * from the shared DEFAULT_INSTANCE.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$SurveyTargeting$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    public RemoteConfig$SurveyTargeting$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
