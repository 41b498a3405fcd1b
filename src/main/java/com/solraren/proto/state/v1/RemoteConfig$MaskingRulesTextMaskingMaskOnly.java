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

public final class RemoteConfig$MaskingRulesTextMaskingMaskOnly extends
    GeneratedMessageLite<
        RemoteConfig$MaskingRulesTextMaskingMaskOnly,
        RemoteConfig$MaskingRulesTextMaskingMaskOnly$Builder> implements
    MessageLiteOrBuilder {
  public static final int MASKED_PATTERNS_FIELD_NUMBER = 2;
  public static final int MASK_INPUT_FIELDS_FIELD_NUMBER = 1;
  private static volatile Parser PARSER;

  private static final RemoteConfig$MaskingRulesTextMaskingMaskOnly DEFAULT_INSTANCE;

  private int bitField0_;
  private boolean maskInputFields_;
  private Internal$ProtobufList maskedPatterns_ = emptyProtobufList();

  static {
    DEFAULT_INSTANCE = new RemoteConfig$MaskingRulesTextMaskingMaskOnly();
    GeneratedMessageLite.registerDefaultInstance(RemoteConfig$MaskingRulesTextMaskingMaskOnly.class, DEFAULT_INSTANCE);
  }

  public static void _$$Nest$maddAllMaskedPatterns(RemoteConfig$MaskingRulesTextMaskingMaskOnly maskOnly,
      Iterable values) {
    Internal$ProtobufList current = maskOnly.maskedPatterns_;
    // Copy the list before the first write if it is still the shared immutable one
    if (!((AbstractProtobufList) current).isMutable) {
      maskOnly.maskedPatterns_ = GeneratedMessageLite.mutableCopy(current);
    }
    AbstractMessageLite.addAll(values, maskOnly.maskedPatterns_);
  }

  public static void _$$Nest$msetMaskInputFields(RemoteConfig$MaskingRulesTextMaskingMaskOnly maskOnly,
      boolean value) {
    maskOnly.bitField0_ |= 1;
    maskOnly.maskInputFields_ = value;
  }

  public static RemoteConfig$MaskingRulesTextMaskingMaskOnly$Builder newBuilder() {
    return (RemoteConfig$MaskingRulesTextMaskingMaskOnly$Builder) DEFAULT_INSTANCE.createBuilder();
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
            "maskInputFields_",
            "maskedPatterns_",
            RemoteConfig$MaskingRulesTextMaskedPatterns.class,
          };
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE,
              "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u1007\u0000\u0002"
                  + "\u001B",
              objects);
      }
      case NEW_MUTABLE_INSTANCE: {
        return new RemoteConfig$MaskingRulesTextMaskingMaskOnly();
      }
      case NEW_BUILDER: {
        return new RemoteConfig$MaskingRulesTextMaskingMaskOnly$Builder(DEFAULT_INSTANCE);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (RemoteConfig$MaskingRulesTextMaskingMaskOnly.class) {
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

  public final List getMaskedPatternsList() {
    return maskedPatterns_;
  }
}
