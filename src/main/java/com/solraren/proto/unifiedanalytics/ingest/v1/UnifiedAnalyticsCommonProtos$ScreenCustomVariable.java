package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * <pre>
 * CS&gt;&gt;Screen Custom Variable
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$ScreenCustomVariable extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$ScreenCustomVariable, UnifiedAnalyticsCommonProtos$ScreenCustomVariable$Builder> implements MessageLiteOrBuilder {
   public static final int INDEX_FIELD_NUMBER = 1;
   private int index_;
   public static final int NAME_FIELD_NUMBER = 2;
   private String name_;
   public static final int VALUE_FIELD_NUMBER = 3;
   private UnifiedAnalyticsCommonProtos$Value value_;
   private int bitField0_;
   private static final UnifiedAnalyticsCommonProtos$ScreenCustomVariable DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$ScreenCustomVariable() {
      this.name_ = "";
   }

   public final int getIndex() {
      return this.index_;
   }

   public final String getName() {
      return this.name_;
   }

   public static void _$$Nest$msetName(UnifiedAnalyticsCommonProtos$ScreenCustomVariable variable, String name) {
      name.getClass();
      variable.name_ = name;
   }

   public static void _$$Nest$msetValue(UnifiedAnalyticsCommonProtos$ScreenCustomVariable variable, UnifiedAnalyticsCommonProtos$Value value) {
      variable.value_ = value;
      variable.bitField0_ |= 1;
   }

   public static UnifiedAnalyticsCommonProtos$ScreenCustomVariable$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$ScreenCustomVariable$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$ScreenCustomVariable();
      case 4:
         return new UnifiedAnalyticsCommonProtos$ScreenCustomVariable$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"bitField0_", "index_", "name_", "value_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\u0004\u0002\u0208\u0003\u1009\0", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$ScreenCustomVariable.class) {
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

   public final UnifiedAnalyticsCommonProtos$Value getValue() {
      UnifiedAnalyticsCommonProtos$Value value = this.value_;
      if (value == null) {
         value = UnifiedAnalyticsCommonProtos$Value.getDefaultInstance();
      }

      return value;
   }

   static {
      UnifiedAnalyticsCommonProtos$ScreenCustomVariable defaultInstance = new UnifiedAnalyticsCommonProtos$ScreenCustomVariable();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$ScreenCustomVariable.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
