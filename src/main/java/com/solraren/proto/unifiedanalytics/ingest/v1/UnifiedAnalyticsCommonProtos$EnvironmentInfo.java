package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * <pre>
 * Solraren specific fields that unique identifies the destination
 * environment to use in Unified-Analytics.
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$EnvironmentInfo extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$EnvironmentInfo, UnifiedAnalyticsCommonProtos$EnvironmentInfo$Builder> implements MessageLiteOrBuilder {
   public static final int DXA_PROJECT_ID_FIELD_NUMBER = 1;
   private int dxaProjectId_;
   public static final int ENVIRONMENT_ID_FIELD_NUMBER = 2;
   private long environmentId_;
   private int bitField0_;
   private static final UnifiedAnalyticsCommonProtos$EnvironmentInfo DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public final int getDxaProjectId() {
      return this.dxaProjectId_;
   }

   public final long getEnvironmentId() {
      return this.environmentId_;
   }

   public static void _$$Nest$msetDxaProjectId(UnifiedAnalyticsCommonProtos$EnvironmentInfo info, int dxaProjectId) {
      info.bitField0_ |= 1;
      info.dxaProjectId_ = dxaProjectId;
   }

   public static void _$$Nest$msetEnvironmentId(UnifiedAnalyticsCommonProtos$EnvironmentInfo info, long environmentId) {
      info.bitField0_ |= 2;
      info.environmentId_ = environmentId;
   }

   public static UnifiedAnalyticsCommonProtos$EnvironmentInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UnifiedAnalyticsCommonProtos$EnvironmentInfo$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$EnvironmentInfo$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$EnvironmentInfo();
      case 4:
         return new UnifiedAnalyticsCommonProtos$EnvironmentInfo$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"bitField0_", "dxaProjectId_", "environmentId_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u100b\0\u0002\u1002\u0001", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$EnvironmentInfo.class) {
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

   public final boolean hasDxaProjectId() {
      return (this.bitField0_ & 1) != 0;
   }

   public final boolean hasEnvironmentId() {
      return (this.bitField0_ & 2) != 0;
   }

   static {
      UnifiedAnalyticsCommonProtos$EnvironmentInfo defaultInstance = new UnifiedAnalyticsCommonProtos$EnvironmentInfo();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$EnvironmentInfo.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
