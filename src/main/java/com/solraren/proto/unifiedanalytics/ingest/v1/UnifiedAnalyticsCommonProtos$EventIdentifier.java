package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * <pre>
 * Event identifier
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$EventIdentifier extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$EventIdentifier, UnifiedAnalyticsCommonProtos$EventIdentifier$Builder> implements MessageLiteOrBuilder {
   public static final int JAVASCRIPT_COMPATIBLE_ID_FIELD_NUMBER = 1;
   private long javascriptCompatibleId_;
   public static final int UUID_FIELD_NUMBER = 2;
   private String uuid_;
   private static final UnifiedAnalyticsCommonProtos$EventIdentifier DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$EventIdentifier() {
      this.uuid_ = "";
   }

   public final long getJavascriptCompatibleId() {
      return this.javascriptCompatibleId_;
   }

   public final String getUuid() {
      return this.uuid_;
   }

   public static void _$$Nest$msetJavascriptCompatibleId(UnifiedAnalyticsCommonProtos$EventIdentifier identifier, long javascriptCompatibleId) {
      identifier.javascriptCompatibleId_ = javascriptCompatibleId;
   }

   public static void _$$Nest$msetUuid(UnifiedAnalyticsCommonProtos$EventIdentifier identifier, String uuid) {
      uuid.getClass();
      identifier.uuid_ = uuid;
   }

   public static UnifiedAnalyticsCommonProtos$EventIdentifier getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UnifiedAnalyticsCommonProtos$EventIdentifier$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$EventIdentifier$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$EventIdentifier();
      case 4:
         return new UnifiedAnalyticsCommonProtos$EventIdentifier$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"javascriptCompatibleId_", "uuid_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0002\u0002\u0208", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$EventIdentifier.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case 0:
         return (byte)1;
      case 1:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   static {
      UnifiedAnalyticsCommonProtos$EventIdentifier defaultInstance = new UnifiedAnalyticsCommonProtos$EventIdentifier();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$EventIdentifier.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
