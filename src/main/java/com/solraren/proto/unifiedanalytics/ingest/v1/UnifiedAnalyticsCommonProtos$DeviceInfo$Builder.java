/*
 * Builder for device info messages, obtained through the message's newBuilder cast or its
 * dynamicMethod case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$DeviceInfo$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * The message always passes its DEFAULT_INSTANCE here, and the library base builder starts from
    * it.
    */
   public UnifiedAnalyticsCommonProtos$DeviceInfo$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
