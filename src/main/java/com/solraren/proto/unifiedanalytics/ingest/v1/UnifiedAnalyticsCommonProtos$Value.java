package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * <pre>
 * Primitive type.
 * Currently supports only strings.
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$Value extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$Value, UnifiedAnalyticsCommonProtos$Value$Builder> implements MessageLiteOrBuilder {
   public static final int STRING_FIELD_NUMBER = 1;
   private String string_;
   private static final UnifiedAnalyticsCommonProtos$Value DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$Value() {
      this.string_ = "";
   }

   public final String getString() {
      return this.string_;
   }

   public static void _$$Nest$msetString(UnifiedAnalyticsCommonProtos$Value value, String string) {
      string.getClass();
      value.string_ = string;
   }

   public static UnifiedAnalyticsCommonProtos$Value getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UnifiedAnalyticsCommonProtos$Value$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$Value$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$Value();
      case 4:
         return new UnifiedAnalyticsCommonProtos$Value$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"string_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$Value.class) {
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
      UnifiedAnalyticsCommonProtos$Value defaultInstance = new UnifiedAnalyticsCommonProtos$Value();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$Value.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
