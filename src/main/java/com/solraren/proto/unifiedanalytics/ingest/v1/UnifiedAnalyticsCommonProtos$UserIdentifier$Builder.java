/*
 * Builder for user identifier messages, created by the identifier's newBuilder or by its
 * dynamicMethod case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$UserIdentifier$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * Receives the identifier's shared default instance, which the protobuf base builder starts
    * from.
    */
   public UnifiedAnalyticsCommonProtos$UserIdentifier$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
