package com.solraren.proto.unifiedanalytics.ingest.v1;

import android.os.Build;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsCommonProtos$DeviceInfo extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$DeviceInfo, UnifiedAnalyticsCommonProtos$DeviceInfo$Builder> implements MessageLiteOrBuilder {
   public static final int MODEL_FIELD_NUMBER = 1;
   private String model_;
   public static final int PLATFORM_FIELD_NUMBER = 2;
   private String platform_;
   public static final int MANUFACTURER_FIELD_NUMBER = 4;
   private String manufacturer_;
   public static final int TYPE_FIELD_NUMBER = 5;
   private int type_;
   public static final int VENDOR_ID_FIELD_NUMBER = 6;
   private String vendorId_;
   public static final int ADVERTISER_ID_FIELD_NUMBER = 7;
   private String advertiserId_;
   private int bitField0_;
   private static final UnifiedAnalyticsCommonProtos$DeviceInfo DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$DeviceInfo() {
      this.model_ = "";
      this.platform_ = "";
      this.manufacturer_ = "";
      this.vendorId_ = "";
      this.advertiserId_ = "";
   }

   public final String getModel() {
      return this.model_;
   }

   public final String getPlatform() {
      return this.platform_;
   }

   public final String getVendorId() {
      return this.vendorId_;
   }

   public final String getAdvertiserId() {
      return this.advertiserId_;
   }

   // Takes the manufacturer from the running device
   public static void _$$Nest$msetManufacturer(UnifiedAnalyticsCommonProtos$DeviceInfo info) {
      String manufacturer = Build.MANUFACTURER;
      manufacturer.getClass();
      info.bitField0_ |= 1;
      info.manufacturer_ = manufacturer;
   }

   public static void _$$Nest$msetModel(UnifiedAnalyticsCommonProtos$DeviceInfo info, String model) {
      info.model_ = model;
   }

   public static void _$$Nest$msetPlatform(UnifiedAnalyticsCommonProtos$DeviceInfo info, String platform) {
      info.platform_ = platform;
   }

   public static void _$$Nest$msetType(UnifiedAnalyticsCommonProtos$DeviceInfo info, UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType type) {
      info.type_ = type.getNumber();
   }

   public static UnifiedAnalyticsCommonProtos$DeviceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UnifiedAnalyticsCommonProtos$DeviceInfo$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$DeviceInfo$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public final UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType getType() {
      UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType type;
      switch(this.type_) {
      case 0:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_UNKNOWN_UNSPECIFIED;
         break;
      case 1:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_DESKTOP_WEB;
         break;
      case 2:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_MOBILE_WEB;
         break;
      case 3:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_TABLET_WEB;
         break;
      case 4:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_MOBILE;
         break;
      case 5:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_TABLET;
         break;
      case 6:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_DESKTOP;
         break;
      case 7:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_TV;
         break;
      case 8:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_WATCH;
         break;
      case 9:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_AUTOMOTIVE;
         break;
      case 10:
         type = UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.DEVICE_TYPE_HEADSET;
         break;
      default:
         type = null;
         break;
      }

      return type == null ? UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType.UNRECOGNIZED : type;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$DeviceInfo();
      case 4:
         return new UnifiedAnalyticsCommonProtos$DeviceInfo$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"bitField0_", "model_", "platform_", "manufacturer_", "type_", "vendorId_", "advertiserId_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\u0001\u0001\u0007\u0006\0\0\0\u0001\u0208\u0002\u0208\u0004\u1208\0\u0005\f\u0006\u1208\u0001\u0007\u1208\u0002", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$DeviceInfo.class) {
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
      UnifiedAnalyticsCommonProtos$DeviceInfo defaultInstance = new UnifiedAnalyticsCommonProtos$DeviceInfo();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$DeviceInfo.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
