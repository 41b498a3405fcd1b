/*
 * Device categories that device info messages store as plain wire numbers; the message's getType
 * maps 0 to 10 back to these constants and any other stored number to UNRECOGNIZED.
 */
package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.Internal$EnumLite;

public enum UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType implements Internal$EnumLite {
   DEVICE_TYPE_UNKNOWN_UNSPECIFIED(0),
   DEVICE_TYPE_DESKTOP_WEB(1),
   DEVICE_TYPE_MOBILE_WEB(2),
   DEVICE_TYPE_TABLET_WEB(3),
   DEVICE_TYPE_MOBILE(4),
   DEVICE_TYPE_TABLET(5),
   DEVICE_TYPE_DESKTOP(6),
   DEVICE_TYPE_TV(7),
   DEVICE_TYPE_WATCH(8),
   DEVICE_TYPE_AUTOMOTIVE(9),
   DEVICE_TYPE_HEADSET(10),
   UNRECOGNIZED(-1);

   public final int value;

   private UnifiedAnalyticsCommonProtos$DeviceInfo$DeviceType(int value) {
      this.value = value;
   }

   /**
    * UNRECOGNIZED has no wire number, so asking for one throws; the device info type setter calls
    * this, so handing it UNRECOGNIZED fails instead of storing -1.
    */
   @Override
   public final int getNumber() {
      if (this == UNRECOGNIZED) {
         throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      } else {
         return this.value;
      }
   }
}
