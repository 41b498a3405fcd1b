/*
 * Builder for the app-version-change message; it adds no setters of its own, so all building goes
 * through the protobuf lite base builder.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsEventsProtos$AppVersionChangeEvent$Builder extends
    GeneratedMessageLite$Builder implements
    MessageLiteOrBuilder {
  /**
   * The message's dynamicMethod case 4 passes its DEFAULT_INSTANCE here.
   */
  public UnifiedAnalyticsEventsProtos$AppVersionChangeEvent$Builder(GeneratedMessageLite defaultInstance) {
    super(defaultInstance);
  }
}
