/*
 * Holds the shared default entry that the lite runtime uses to encode and decode the interaction
 * event's source properties map.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat$FieldType;

public abstract class UnifiedAnalyticsEventsProtos$InteractionEvent$SourcePropertiesDefaultEntryHolder  {
  public static final MapEntryLite defaultEntry;

  static {
    // Keys are strings and values are Value messages; the empty string and the default Value fill
    // in when a serialized entry omits one.
    defaultEntry = MapEntryLite.newDefaultInstance(WireFormat$FieldType.STRING, "", WireFormat$FieldType.MESSAGE, UnifiedAnalyticsCommonProtos$Value.getDefaultInstance());
  }
}
