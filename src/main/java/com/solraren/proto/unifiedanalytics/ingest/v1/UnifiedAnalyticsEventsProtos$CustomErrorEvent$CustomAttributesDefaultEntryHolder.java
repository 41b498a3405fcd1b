/*
 * Holds the prototype entry the lite runtime uses to read and write the custom-attributes map,
 * string keys to string values.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat$FieldType;

public abstract class UnifiedAnalyticsEventsProtos$CustomErrorEvent$CustomAttributesDefaultEntryHolder {
  /**
   * The message's schema objects array passes this entry right after customAttributes_.
   */
  public static final MapEntryLite defaultEntry =
          MapEntryLite.newDefaultInstance(
              WireFormat$FieldType.STRING, "",
              WireFormat$FieldType.STRING,
              "");
}
