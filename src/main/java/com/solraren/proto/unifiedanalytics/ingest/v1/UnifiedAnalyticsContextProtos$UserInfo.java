package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * User context message.
 */
public final class UnifiedAnalyticsContextProtos$UserInfo extends
    com.google.protobuf.GeneratedMessageLite<
        UnifiedAnalyticsContextProtos$UserInfo, UnifiedAnalyticsContextProtos$UserInfo$Builder> implements
    MessageLiteOrBuilder {
  private UnifiedAnalyticsContextProtos$UserInfo() {
    identity_ = "";
  }
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private UnifiedAnalyticsCommonProtos$UserIdentifier id_;

  public final UnifiedAnalyticsCommonProtos$UserIdentifier getId() {
    return id_ == null ? UnifiedAnalyticsCommonProtos$UserIdentifier.getDefaultInstance() : id_;
  }

  public static final int IDENTITY_FIELD_NUMBER = 2;
  private java.lang.String identity_;

  public final java.lang.String getIdentity() {
    return identity_;
  }

  public final boolean hasIdentity() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  // Static mutators; each one changes the given instance in place.

  public static void setId(UnifiedAnalyticsContextProtos$UserInfo info,
      UnifiedAnalyticsCommonProtos$UserIdentifier id) {
    info.id_ = id;
    info.bitField0_ |= 0x00000001;
  }

  public static void setIdentity(UnifiedAnalyticsContextProtos$UserInfo info, java.lang.String identity) {
    info.bitField0_ |= 0x00000002;
    info.identity_ = identity;
  }

  public static UnifiedAnalyticsContextProtos$UserInfo$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UnifiedAnalyticsContextProtos$UserInfo();
      }
      case NEW_BUILDER: {
        return new UnifiedAnalyticsContextProtos$UserInfo$Builder(DEFAULT_INSTANCE);
      }
      case BUILD_MESSAGE_INFO: {
          // Encoded field layout for the lite runtime; objects lists the fields it refers to, in order.
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "id_",
            "identity_",
          };
          java.lang.String info =
              "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1009\u0000\u0002\u1208\u0001";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<UnifiedAnalyticsContextProtos$UserInfo> parser = PARSER;
        if (parser == null) {
          synchronized (UnifiedAnalyticsContextProtos$UserInfo.class) {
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


  private static final UnifiedAnalyticsContextProtos$UserInfo DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new UnifiedAnalyticsContextProtos$UserInfo();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UnifiedAnalyticsContextProtos$UserInfo.class, DEFAULT_INSTANCE);
  }

  public static UnifiedAnalyticsContextProtos$UserInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UnifiedAnalyticsContextProtos$UserInfo> PARSER;
}
