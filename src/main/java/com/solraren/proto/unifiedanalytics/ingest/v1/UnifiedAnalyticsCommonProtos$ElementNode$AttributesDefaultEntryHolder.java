/*
 * Holds the default map entry that ElementNode's dynamicMethod lists after attributes_, describing
 * string keys mapped to Value messages.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat$FieldType;

public abstract class UnifiedAnalyticsCommonProtos$ElementNode$AttributesDefaultEntryHolder {
   public static final MapEntryLite defaultEntry;

   static {
      // Calling into Value here initializes Value's class before this entry is built.
      defaultEntry = MapEntryLite.newDefaultInstance(WireFormat$FieldType.STRING, "", WireFormat$FieldType.MESSAGE, UnifiedAnalyticsCommonProtos$Value.getDefaultInstance());
   }
}
