/*
 * Builder for the custom-event message; it adds nothing to the protobuf lite base builder.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsEventsProtos$CustomEvent$Builder extends
    GeneratedMessageLite$Builder implements
    MessageLiteOrBuilder {
  /**
   * CustomEvent's dynamicMethod case 4 passes its DEFAULT_INSTANCE here, which is how newBuilder
   * gets a builder.
   */
  public UnifiedAnalyticsEventsProtos$CustomEvent$Builder(GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
