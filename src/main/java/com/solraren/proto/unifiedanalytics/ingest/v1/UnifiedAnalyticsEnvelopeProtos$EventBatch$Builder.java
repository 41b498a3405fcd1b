package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builder for EventBatch; NEW_BUILDER starts it from the registered default instance.
 */
public final class UnifiedAnalyticsEnvelopeProtos$EventBatch$Builder
        extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {

    public UnifiedAnalyticsEnvelopeProtos$EventBatch$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
