/*
 * Builder for application info messages, created by the message's newBuilder or by its
 * dynamicMethod case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$ApplicationInfo$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * Receives the message's shared default instance, which the protobuf base builder starts from.
    */
   public UnifiedAnalyticsCommonProtos$ApplicationInfo$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
