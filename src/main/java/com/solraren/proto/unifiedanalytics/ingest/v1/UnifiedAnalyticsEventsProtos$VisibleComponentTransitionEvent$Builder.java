/*
 * Builder for the visible-component transition event message; it adds no members, so all building
 * behaviour comes from the protobuf-lite base builder.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    /**
     * The event's newBuilder reaches this through createBuilder, whose dynamicMethod passes the
     * event's shared default instance here.
     */
    public UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
