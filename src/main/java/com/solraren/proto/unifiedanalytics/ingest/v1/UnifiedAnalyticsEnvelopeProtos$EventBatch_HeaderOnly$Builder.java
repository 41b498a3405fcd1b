/*
 * Builder for EventBatch_HeaderOnly, created by its newBuilder and NEW_BUILDER case; the protobuf
 * lite base class supplies every build and merge operation.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly$Builder
        extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {

    public UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly$Builder(GeneratedMessageLite defaultInstance) {
        // Starts from the shared DEFAULT_INSTANCE, in which no header is set.
        super(defaultInstance);
    }
}
