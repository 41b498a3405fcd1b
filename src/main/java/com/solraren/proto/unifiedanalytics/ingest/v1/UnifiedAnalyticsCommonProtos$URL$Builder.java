/*
 * Builder for decomposed URL messages, returned by the URL's newBuilder or constructed in its
 * dynamicMethod case 4.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UnifiedAnalyticsCommonProtos$URL$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * Forwards the URL's shared default instance to the protobuf base builder as its starting
    * point.
    */
   public UnifiedAnalyticsCommonProtos$URL$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
