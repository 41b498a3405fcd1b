/*
 * Holds the prototype entry the lite runtime uses to parse and serialize CustomEvent properties,
 * keyed by string.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat$FieldType;

public abstract class UnifiedAnalyticsEventsProtos$CustomEvent$PropertiesDefaultEntryHolder {
  /**
   * Values are Value messages, so the default value is Value's default instance, not an empty
   * string.
   */
  public static final MapEntryLite defaultEntry =
          MapEntryLite.newDefaultInstance(
              WireFormat$FieldType.STRING, "",
              WireFormat$FieldType.MESSAGE,
              UnifiedAnalyticsCommonProtos$Value.getDefaultInstance());
}
