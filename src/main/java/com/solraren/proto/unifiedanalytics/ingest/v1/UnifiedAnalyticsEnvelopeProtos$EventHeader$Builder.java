/*
 * Builder for EventHeader, produced by EventHeader.newBuilder and its NEW_BUILDER case; building
 * and merging come from the protobuf lite base class.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsEnvelopeProtos$EventHeader$Builder
        extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {

    public UnifiedAnalyticsEnvelopeProtos$EventHeader$Builder(GeneratedMessageLite defaultInstance) {
        // Starts from EventHeader's shared DEFAULT_INSTANCE, with all three header parts unset.
        super(defaultInstance);
    }
}
