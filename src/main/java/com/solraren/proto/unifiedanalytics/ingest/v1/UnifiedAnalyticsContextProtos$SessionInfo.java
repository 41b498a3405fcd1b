package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Session context message.
 */
public final class UnifiedAnalyticsContextProtos$SessionInfo extends
    com.google.protobuf.GeneratedMessageLite<
        UnifiedAnalyticsContextProtos$SessionInfo, UnifiedAnalyticsContextProtos$SessionInfo$Builder> implements
    MessageLiteOrBuilder {
  private UnifiedAnalyticsContextProtos$SessionInfo() {
  }
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private UnifiedAnalyticsCommonProtos$EventIdentifier id_;

  public final UnifiedAnalyticsCommonProtos$EventIdentifier getId() {
    return id_ == null ? UnifiedAnalyticsCommonProtos$EventIdentifier.getDefaultInstance() : id_;
  }

  public static final int SESSION_NUMBER_FIELD_NUMBER = 2;
  private int sessionNumber_;

  public final int getSessionNumber() {
    return sessionNumber_;
  }

  public static final int SESSION_START_TIME_FIELD_NUMBER = 3;
  private com.google.protobuf.Timestamp sessionStartTime_;

  public final com.google.protobuf.Timestamp getSessionStartTime() {
    return sessionStartTime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : sessionStartTime_;
  }

  // Static mutators; each one changes the given instance in place.

  public static void setId(UnifiedAnalyticsContextProtos$SessionInfo info,
      UnifiedAnalyticsCommonProtos$EventIdentifier id) {
    info.id_ = id;
    info.bitField0_ |= 0x00000001;
  }

  public static void setSessionNumber(UnifiedAnalyticsContextProtos$SessionInfo info, int sessionNumber) {
    info.sessionNumber_ = sessionNumber;
  }

  public static void setSessionStartTime(UnifiedAnalyticsContextProtos$SessionInfo info,
      com.google.protobuf.Timestamp sessionStartTime) {
    info.sessionStartTime_ = sessionStartTime;
    info.bitField0_ |= 0x00000002;
  }

  public static UnifiedAnalyticsContextProtos$SessionInfo$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UnifiedAnalyticsContextProtos$SessionInfo();
      }
      case NEW_BUILDER: {
        return new UnifiedAnalyticsContextProtos$SessionInfo$Builder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
          // Encoded field layout for the lite runtime; objects lists the fields it refers to, in order.
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "id_",
            "sessionNumber_",
            "sessionStartTime_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u0004\u0003\u1009" +
              "\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UnifiedAnalyticsContextProtos$SessionInfo> parser = PARSER;
        if (parser == null) {
          synchronized (UnifiedAnalyticsContextProtos$SessionInfo.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final UnifiedAnalyticsContextProtos$SessionInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UnifiedAnalyticsContextProtos$SessionInfo();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UnifiedAnalyticsContextProtos$SessionInfo.class, DEFAULT_INSTANCE);
  }

  public static UnifiedAnalyticsContextProtos$SessionInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UnifiedAnalyticsContextProtos$SessionInfo> PARSER;
}
