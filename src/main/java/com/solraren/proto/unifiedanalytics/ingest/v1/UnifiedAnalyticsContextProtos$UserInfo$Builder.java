/*
 * Builder for UserInfo messages in the protobuf lite runtime with no setters of its own;
 * UserInfo's dynamicMethod creates it for NEW_BUILDER from DEFAULT_INSTANCE.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Builder for {@link UnifiedAnalyticsContextProtos$UserInfo}.
 */
public final class UnifiedAnalyticsContextProtos$UserInfo$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      UnifiedAnalyticsContextProtos$UserInfo, UnifiedAnalyticsContextProtos$UserInfo$Builder>
    implements
    MessageLiteOrBuilder {
  /**
   * The inherited builder starts from this default instance.
   */
  public UnifiedAnalyticsContextProtos$UserInfo$Builder(UnifiedAnalyticsContextProtos$UserInfo defaultInstance) {
    super(defaultInstance);
  }
}
