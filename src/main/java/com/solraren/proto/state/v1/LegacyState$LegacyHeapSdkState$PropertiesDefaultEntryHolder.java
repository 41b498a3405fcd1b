/*
 * Holds the shared map entry prototype for the properties map, which has string keys and Value
 * message values.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat$FieldType;

public abstract class LegacyState$LegacyHeapSdkState$PropertiesDefaultEntryHolder {
   /**
    * newMessageInfo's field array lists this entry right after properties_.
    */
   public static final MapEntryLite defaultEntry;

   static {
      WireFormat$FieldType keyType = WireFormat$FieldType.STRING;
      WireFormat$FieldType valueType = WireFormat$FieldType.MESSAGE;
      LegacyState$LegacyHeapSdkState.Value defaultValue = LegacyState$LegacyHeapSdkState.Value.getDefaultInstance();
      // The key defaults to an empty string, and the value defaults to Value's default instance.
      defaultEntry = MapEntryLite.newDefaultInstance(keyType, "", valueType, defaultValue);
   }
}
