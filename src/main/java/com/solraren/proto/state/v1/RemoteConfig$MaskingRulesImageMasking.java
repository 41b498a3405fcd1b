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

public final class RemoteConfig$MaskingRulesImageMasking extends GeneratedMessageLite<
    RemoteConfig$MaskingRulesImageMasking, RemoteConfig$MaskingRulesImageMasking$Builder> implements MessageLiteOrBuilder {
  public static final int APP_FIELD_NUMBER = 1;
  public static final int MASK_ALL_IMAGES_FIELD_NUMBER = 2;

  private static volatile Parser PARSER;

  private static final RemoteConfig$MaskingRulesImageMasking DEFAULT_INSTANCE;

  private int bitField0_;

  private boolean maskAllImages_;

  private Internal$ProtobufList app_ = emptyProtobufList();

  static {
    DEFAULT_INSTANCE = new RemoteConfig$MaskingRulesImageMasking();
    GeneratedMessageLite.registerDefaultInstance(RemoteConfig$MaskingRulesImageMasking.class, DEFAULT_INSTANCE);
  }

  public static void _$$Nest$maddAllApp(RemoteConfig$MaskingRulesImageMasking masking, List values) {
    Internal$ProtobufList current = masking.app_;
    // Copy the list before the first write if it is still the shared immutable one
    if (!((AbstractProtobufList) current).isMutable) {
      masking.app_ = GeneratedMessageLite.mutableCopy(current);
    }
    AbstractMessageLite.addAll(values, masking.app_);
  }

  public static void _$$Nest$msetMaskAllImages(RemoteConfig$MaskingRulesImageMasking masking, boolean value) {
    masking.bitField0_ |= 1;
    masking.maskAllImages_ = value;
  }

  public static RemoteConfig$MaskingRulesImageMasking$Builder newBuilder() {
    return (RemoteConfig$MaskingRulesImageMasking$Builder) DEFAULT_INSTANCE.createBuilder();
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
            "app_",
            "maskAllImages_",
          };
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE,
              "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u021A\u0002\u1007"
                  + "\u0000",
              objects);
      }
      case NEW_MUTABLE_INSTANCE: {
        return new RemoteConfig$MaskingRulesImageMasking();
      }
      case NEW_BUILDER: {
        return new RemoteConfig$MaskingRulesImageMasking$Builder(DEFAULT_INSTANCE);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (RemoteConfig$MaskingRulesImageMasking.class) {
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
