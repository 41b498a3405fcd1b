/*
 * Builder for SessionInfo messages in the protobuf lite runtime with no setters of its own;
 * SessionInfo's dynamicMethod creates it for NEW_BUILDER from DEFAULT_INSTANCE.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builder for {@link UnifiedAnalyticsContextProtos$SessionInfo}.
 */
public final class UnifiedAnalyticsContextProtos$SessionInfo$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UnifiedAnalyticsContextProtos$SessionInfo, UnifiedAnalyticsContextProtos$SessionInfo$Builder>
    implements
    MessageLiteOrBuilder {
  /**
   * The inherited builder starts from this default instance.
   */
  public UnifiedAnalyticsContextProtos$SessionInfo$Builder(UnifiedAnalyticsContextProtos$SessionInfo defaultInstance) {
    super(defaultInstance);
  }
}
