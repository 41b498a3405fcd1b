/*
 * Builder for event identifier messages, produced by the message's newBuilder or by its
 * dynamicMethod case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$EventIdentifier$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * Hands the identifier's shared default instance to the protobuf base builder as its starting
    * point.
    */
   public UnifiedAnalyticsCommonProtos$EventIdentifier$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
