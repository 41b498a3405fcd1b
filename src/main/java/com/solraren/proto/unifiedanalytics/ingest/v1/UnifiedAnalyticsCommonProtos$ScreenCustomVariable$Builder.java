/*
 * Builder for screen custom variable messages, obtained from the message's newBuilder or its
 * dynamicMethod case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$ScreenCustomVariable$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * The variable's shared default instance arrives here and seeds the protobuf base builder.
    */
   public UnifiedAnalyticsCommonProtos$ScreenCustomVariable$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
