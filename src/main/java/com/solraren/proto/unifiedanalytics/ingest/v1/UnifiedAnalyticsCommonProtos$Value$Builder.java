/*
 * Builder for string value messages, obtained through the value's newBuilder or its dynamicMethod
 * case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$Value$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * Gives the value's shared default instance to the protobuf base builder to start from.
    */
   public UnifiedAnalyticsCommonProtos$Value$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
