package com.solraren.proto.state.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class RemoteConfig$MaskingRulesTextMasking extends GeneratedMessageLite<
    RemoteConfig$MaskingRulesTextMasking, RemoteConfig$MaskingRulesTextMasking$Builder> implements
    MessageLiteOrBuilder {
  public static final int APP_FIELD_NUMBER = 2;
  public static final int IS_ENABLED_FIELD_NUMBER = 1;
  public static final int MASK_ALL_TEXT_FIELD_NUMBER = 3;
  public static final int MASK_ONLY_FIELD_NUMBER = 4;
  private static volatile Parser PARSER;

  private static final RemoteConfig$MaskingRulesTextMasking DEFAULT_INSTANCE;

  private int bitField0_;
  private boolean isEnabled_;
  private boolean maskAllText_;
  private RemoteConfig$MaskingRulesTextMaskingMaskOnly maskOnly_;
  private Internal$ProtobufList app_ = emptyProtobufList();

  static {
    DEFAULT_INSTANCE = new RemoteConfig$MaskingRulesTextMasking();
    GeneratedMessageLite.registerDefaultInstance(RemoteConfig$MaskingRulesTextMasking.class, DEFAULT_INSTANCE);
  }

  public static void _$$Nest$maddAllApp(RemoteConfig$MaskingRulesTextMasking masking, List values) {
    Internal$ProtobufList current = masking.app_;
    // Copy the list before the first write if it is still the shared immutable one
    if (!((AbstractProtobufList) current).isMutable) {
      masking.app_ = GeneratedMessageLite.mutableCopy(current);
    }
    AbstractMessageLite.addAll(values, masking.app_);
  }

  public static void _$$Nest$msetIsEnabled(RemoteConfig$MaskingRulesTextMasking masking, boolean value) {
    masking.bitField0_ |= 1;
    masking.isEnabled_ = value;
  }

  public static void _$$Nest$msetMaskAllText(RemoteConfig$MaskingRulesTextMasking masking, boolean value) {
    masking.bitField0_ |= 2;
    masking.maskAllText_ = value;
  }

  public static void _$$Nest$msetMaskOnly(RemoteConfig$MaskingRulesTextMasking masking,
      RemoteConfig$MaskingRulesTextMaskingMaskOnly value) {
    masking.maskOnly_ = value;
    masking.bitField0_ |= 4;
  }

  public static RemoteConfig$MaskingRulesTextMasking$Builder newBuilder() {
    return (RemoteConfig$MaskingRulesTextMasking$Builder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "isEnabled_",
            "app_",
            "maskAllText_",
            "maskOnly_",
          };
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE,
              "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u1007\u0000\u0002"
                  + "\u021A\u0003\u1007\u0001\u0004\u1009\u0002",
              objects);
      }
      case NEW_MUTABLE_INSTANCE: {
        return new RemoteConfig$MaskingRulesTextMasking();
      }
      case NEW_BUILDER: {
        return new RemoteConfig$MaskingRulesTextMasking$Builder(DEFAULT_INSTANCE);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (RemoteConfig$MaskingRulesTextMasking.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        throw new UnsupportedOperationException();
    }
  }

  public final List getAppList() {
    return app_;
  }
}
