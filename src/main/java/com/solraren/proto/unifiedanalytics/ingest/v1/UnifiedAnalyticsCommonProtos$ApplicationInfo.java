package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * <pre>
 * Application  information
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$ApplicationInfo extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$ApplicationInfo, UnifiedAnalyticsCommonProtos$ApplicationInfo$Builder> implements MessageLiteOrBuilder {
   public static final int NAME_FIELD_NUMBER = 1;
   private String name_;
   public static final int BUNDLE_IDENTIFIER_FIELD_NUMBER = 2;
   private String bundleIdentifier_;
   public static final int VERSION_STRING_FIELD_NUMBER = 3;
   private String versionString_;
   public static final int BUILD_NUMBER_FIELD_NUMBER = 4;
   private int buildNumber_;
   private static final UnifiedAnalyticsCommonProtos$ApplicationInfo DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$ApplicationInfo() {
      this.name_ = "";
      this.bundleIdentifier_ = "";
      this.versionString_ = "";
   }

   public final String getBundleIdentifier() {
      return this.bundleIdentifier_;
   }

   public final String getName() {
      return this.name_;
   }

   public final String getVersionString() {
      return this.versionString_;
   }

   public static void _$$Nest$msetBuildNumber(UnifiedAnalyticsCommonProtos$ApplicationInfo info, int buildNumber) {
      info.buildNumber_ = buildNumber;
   }

   public static void _$$Nest$msetBundleIdentifier(UnifiedAnalyticsCommonProtos$ApplicationInfo info, String bundleIdentifier) {
      info.bundleIdentifier_ = bundleIdentifier;
   }

   public static void _$$Nest$msetName(UnifiedAnalyticsCommonProtos$ApplicationInfo info, String name) {
      info.name_ = name;
   }

   public static void _$$Nest$msetVersionString(UnifiedAnalyticsCommonProtos$ApplicationInfo info, String versionString) {
      versionString.getClass();
      info.versionString_ = versionString;
   }

   public static UnifiedAnalyticsCommonProtos$ApplicationInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UnifiedAnalyticsCommonProtos$ApplicationInfo$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$ApplicationInfo$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$ApplicationInfo();
      case 4:
         return new UnifiedAnalyticsCommonProtos$ApplicationInfo$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"name_", "bundleIdentifier_", "versionString_", "buildNumber_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0004", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$ApplicationInfo.class) {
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
      UnifiedAnalyticsCommonProtos$ApplicationInfo defaultInstance = new UnifiedAnalyticsCommonProtos$ApplicationInfo();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$ApplicationInfo.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
