/*
 * Builder for Event, created by Event.newBuilder and by Event's NEW_BUILDER case; the protobuf
 * lite base class does the editing.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsEnvelopeProtos$Event$Builder
        extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {

    public UnifiedAnalyticsEnvelopeProtos$Event$Builder(GeneratedMessageLite defaultInstance) {
        // Receives Event's shared DEFAULT_INSTANCE, in which no kind is set and the header is
        // absent.
        super(defaultInstance);
    }
}
