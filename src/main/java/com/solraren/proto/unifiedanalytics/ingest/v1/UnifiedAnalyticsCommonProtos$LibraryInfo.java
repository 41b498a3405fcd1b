package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * <pre>
 * Library information
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$LibraryInfo extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$LibraryInfo, UnifiedAnalyticsCommonProtos$LibraryInfo$Builder> implements MessageLiteOrBuilder {
   public static final int NAME_FIELD_NUMBER = 1;
   private String name_;
   public static final int VERSION_STRING_FIELD_NUMBER = 2;
   private String versionString_;
   public static final int BUILD_NUMBER_FIELD_NUMBER = 3;
   private int buildNumber_;
   public static final int FLAVOR_FIELD_NUMBER = 4;
   private String flavor_;
   public static final int PLATFORM_FIELD_NUMBER = 5;
   private String platform_;
   private int bitField0_;
   private static final UnifiedAnalyticsCommonProtos$LibraryInfo DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$LibraryInfo() {
      this.name_ = "";
      this.versionString_ = "";
      this.flavor_ = "";
      this.platform_ = "";
   }

   public final int getBuildNumber() {
      return this.buildNumber_;
   }

   public final String getFlavor() {
      return this.flavor_;
   }

   public final String getName() {
      return this.name_;
   }

   public final String getPlatform() {
      return this.platform_;
   }

   public final String getVersionString() {
      return this.versionString_;
   }

   public static void _$$Nest$msetBuildNumber(UnifiedAnalyticsCommonProtos$LibraryInfo info, int buildNumber) {
      info.bitField0_ |= 1;
      info.buildNumber_ = buildNumber;
   }

   public static void _$$Nest$msetFlavor(UnifiedAnalyticsCommonProtos$LibraryInfo info, String flavor) {
      flavor.getClass();
      info.bitField0_ |= 2;
      info.flavor_ = flavor;
   }

   public static void _$$Nest$msetName(UnifiedAnalyticsCommonProtos$LibraryInfo info, String name) {
      name.getClass();
      info.name_ = name;
   }

   public static void _$$Nest$msetPlatform(UnifiedAnalyticsCommonProtos$LibraryInfo info, String platform) {
      platform.getClass();
      info.platform_ = platform;
   }

   public static void _$$Nest$msetVersionString(UnifiedAnalyticsCommonProtos$LibraryInfo info, String versionString) {
      versionString.getClass();
      info.versionString_ = versionString;
   }

   public static UnifiedAnalyticsCommonProtos$LibraryInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UnifiedAnalyticsCommonProtos$LibraryInfo$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$LibraryInfo$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$LibraryInfo();
      case 4:
         return new UnifiedAnalyticsCommonProtos$LibraryInfo$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"bitField0_", "name_", "versionString_", "buildNumber_", "flavor_", "platform_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\u0001\u0001\u0005\u0005\0\0\0\u0001\u0208\u0002\u0208\u0003\u1004\0\u0004\u1208\u0001\u0005\u0208", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$LibraryInfo.class) {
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
      UnifiedAnalyticsCommonProtos$LibraryInfo defaultInstance = new UnifiedAnalyticsCommonProtos$LibraryInfo();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$LibraryInfo.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
