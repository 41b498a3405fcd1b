/*
 * Builder for element node messages, returned by the node's newBuilder or constructed in its
 * dynamicMethod case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$ElementNode$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * Gets the node's shared default instance for the protobuf base builder to start from.
    */
   public UnifiedAnalyticsCommonProtos$ElementNode$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
