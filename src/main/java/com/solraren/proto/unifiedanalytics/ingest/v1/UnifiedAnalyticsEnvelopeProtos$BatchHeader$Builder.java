/*
 * Builder for BatchHeader, created through its newBuilder and its NEW_BUILDER case; all field
 * editing comes from the protobuf lite base class.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsEnvelopeProtos$BatchHeader$Builder
        extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {

    public UnifiedAnalyticsEnvelopeProtos$BatchHeader$Builder(GeneratedMessageLite defaultInstance) {
        // BatchHeader's NEW_BUILDER case passes its shared DEFAULT_INSTANCE, so the base class
        // builds from an all-unset header.
        super(defaultInstance);
    }
}
