/*
 * Builds interaction event messages; it declares only a constructor, so its building behaviour
 * comes from the protobuf lite builder base class.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builder for {@link UnifiedAnalyticsEventsProtos$InteractionEvent}.
 */
public final class UnifiedAnalyticsEventsProtos$InteractionEvent$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
  // Constructor
  public UnifiedAnalyticsEventsProtos$InteractionEvent$Builder(GeneratedMessageLite defaultInstance) {
    // The event's builder factory passes its default instance here as the prototype.
    super(defaultInstance);
  }

}
