package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * <pre>
 * User identifier
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$UserIdentifier extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$UserIdentifier, UnifiedAnalyticsCommonProtos$UserIdentifier$Builder> implements MessageLiteOrBuilder {
   public static final int USER_ID_FIELD_NUMBER = 1;
   private long userId_;
   public static final int VISITOR_ID_FIELD_NUMBER = 2;
   private String visitorId_;
   private int bitField0_;
   private static final UnifiedAnalyticsCommonProtos$UserIdentifier DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$UserIdentifier() {
      this.visitorId_ = "";
   }

   public final long getUserId() {
      return this.userId_;
   }

   public final String getVisitorId() {
      return this.visitorId_;
   }

   public static void _$$Nest$msetUserId(UnifiedAnalyticsCommonProtos$UserIdentifier identifier, long userId) {
      identifier.userId_ = userId;
   }

   public static void _$$Nest$msetVisitorId(UnifiedAnalyticsCommonProtos$UserIdentifier identifier, String visitorId) {
      identifier.bitField0_ |= 1;
      identifier.visitorId_ = visitorId;
   }

   public static UnifiedAnalyticsCommonProtos$UserIdentifier getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UnifiedAnalyticsCommonProtos$UserIdentifier$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$UserIdentifier$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$UserIdentifier();
      case 4:
         return new UnifiedAnalyticsCommonProtos$UserIdentifier$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"bitField0_", "userId_", "visitorId_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u0002\u0002\u1208\0", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$UserIdentifier.class) {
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

   public final boolean hasVisitorId() {
      return (this.bitField0_ & 1) != 0;
   }

   static {
      UnifiedAnalyticsCommonProtos$UserIdentifier defaultInstance = new UnifiedAnalyticsCommonProtos$UserIdentifier();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$UserIdentifier.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
