/*
 * Builds the shared MapEntryLite once, when the class is first initialized, so a map field can
 * read and write its entries through a single template.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.ListValue;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.WireFormat$FieldType;

public abstract class RemoteConfig$ProjectConfig$CropScreenshotForSnapshotDefaultEntryHolder {
    // Map entry template: string keys mapped to ListValue messages
    public static final MapEntryLite defaultEntry;

    static {
        WireFormat$FieldType keyType = WireFormat$FieldType.STRING;
        WireFormat$FieldType valueType = WireFormat$FieldType.MESSAGE;
        ListValue defaultValue = ListValue.getDefaultInstance();
        // The empty string and ListValue's default instance are the defaults used when an entry
        // leaves out its key or value.
        defaultEntry = MapEntryLite.newDefaultInstance(keyType, "", valueType, defaultValue);
    }
}
