/*
 * Builder for environment info messages, produced by the message's newBuilder or its dynamicMethod
 * case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$EnvironmentInfo$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * The shared default instance passed in is what the protobuf base builder starts from.
    */
   public UnifiedAnalyticsCommonProtos$EnvironmentInfo$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
