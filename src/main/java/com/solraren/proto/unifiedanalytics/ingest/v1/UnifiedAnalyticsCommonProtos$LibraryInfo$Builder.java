/*
 * Builder for library info messages; the message's newBuilder casts createBuilder's result to this
 * type, and dynamicMethod case 4 builds one directly.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * <pre>
 * Library information
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$LibraryInfo$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * Passes the shared default instance on to the protobuf base builder, which starts from it.
    */
   public UnifiedAnalyticsCommonProtos$LibraryInfo$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
