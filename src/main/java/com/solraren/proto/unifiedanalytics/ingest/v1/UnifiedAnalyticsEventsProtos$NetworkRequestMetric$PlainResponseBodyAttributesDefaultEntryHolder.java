/*
 * Holds the shared default entry that the lite runtime uses to encode and decode the network
 * request metric's plain response body attributes map.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat$FieldType;

public abstract class UnifiedAnalyticsEventsProtos$NetworkRequestMetric$PlainResponseBodyAttributesDefaultEntryHolder  {
  public static final MapEntryLite defaultEntry;

  static {
    // The empty string key and the default Value message act as fallbacks when a serialized entry
    // omits one.
    defaultEntry = MapEntryLite.newDefaultInstance(WireFormat$FieldType.STRING, "", WireFormat$FieldType.MESSAGE, UnifiedAnalyticsCommonProtos$Value.getDefaultInstance());
  }
}
