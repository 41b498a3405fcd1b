package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$AppVersionChangeEvent extends
    GeneratedMessageLite<
        UnifiedAnalyticsEventsProtos$AppVersionChangeEvent, UnifiedAnalyticsEventsProtos$AppVersionChangeEvent$Builder> implements
    MessageLiteOrBuilder {
  private static volatile Parser PARSER;
  private int bitField0_;
  public static final int PREVIOUS_VERSION_FIELD_NUMBER = 1;
  private UnifiedAnalyticsCommonProtos$ApplicationInfo previousVersion_;

  // Sets previous_version and marks it as present.
  public static void _$$Nest$msetPreviousVersion(UnifiedAnalyticsEventsProtos$AppVersionChangeEvent event,
      UnifiedAnalyticsCommonProtos$ApplicationInfo value) {
    event.previousVersion_ = value;
    event.bitField0_ |= 1;
  }

  public final boolean hasPreviousVersion() {
    return ((bitField0_ & 1) != 0);
  }

  public final UnifiedAnalyticsCommonProtos$ApplicationInfo getPreviousVersion() {
    return previousVersion_ == null ? UnifiedAnalyticsCommonProtos$ApplicationInfo.getDefaultInstance() : previousVersion_;
  }

  public static UnifiedAnalyticsEventsProtos$AppVersionChangeEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UnifiedAnalyticsEventsProtos$AppVersionChangeEvent$Builder newBuilder() {
    return (UnifiedAnalyticsEventsProtos$AppVersionChangeEvent$Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private static final UnifiedAnalyticsEventsProtos$AppVersionChangeEvent DEFAULT_INSTANCE;
  static {
    UnifiedAnalyticsEventsProtos$AppVersionChangeEvent defaultInstance = new UnifiedAnalyticsEventsProtos$AppVersionChangeEvent();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UnifiedAnalyticsEventsProtos$AppVersionChangeEvent.class, defaultInstance);
  }

  @SuppressWarnings({"unused", "unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite$MethodToInvoke method,
      Object arg0, Object arg1) {
    // Cases follow the ordinal order of MethodToInvoke.
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "previousVersion_",
        };
        String info =
            "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
        return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new UnifiedAnalyticsEventsProtos$AppVersionChangeEvent();
      }
      case 4: {
        return new UnifiedAnalyticsEventsProtos$AppVersionChangeEvent$Builder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (UnifiedAnalyticsEventsProtos$AppVersionChangeEvent.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }


}
