/*
 * Builder for EventInfo, returned by EventInfo.newBuilder and its NEW_BUILDER case; the protobuf
 * lite base class supplies the building logic.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsEnvelopeProtos$EventInfo$Builder
        extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {

    public UnifiedAnalyticsEnvelopeProtos$EventInfo$Builder(GeneratedMessageLite defaultInstance) {
        // Starts from EventInfo's shared DEFAULT_INSTANCE, whose four fields are all unset.
        super(defaultInstance);
    }
}
