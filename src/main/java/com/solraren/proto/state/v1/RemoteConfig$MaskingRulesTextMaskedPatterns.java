package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$MaskingRulesTextMaskedPatterns extends
    GeneratedMessageLite<
        RemoteConfig$MaskingRulesTextMaskedPatterns,
        RemoteConfig$MaskingRulesTextMaskedPatterns$Builder> implements
    MessageLiteOrBuilder {
  public static final int FAST_LOOKUP_REGEX_FIELD_NUMBER = 3;
  public static final int LABEL_FIELD_NUMBER = 1;
  private static volatile Parser PARSER;
  public static final int REGEX_FIELD_NUMBER = 2;

  private static final RemoteConfig$MaskingRulesTextMaskedPatterns DEFAULT_INSTANCE;

  private int bitField0_;
  private String label_ = "";
  private String regex_ = "";
  private String fastLookupRegex_ = "";

  static {
    DEFAULT_INSTANCE = new RemoteConfig$MaskingRulesTextMaskedPatterns();
    GeneratedMessageLite.registerDefaultInstance(RemoteConfig$MaskingRulesTextMaskedPatterns.class, DEFAULT_INSTANCE);
  }

  public static void _$$Nest$msetFastLookupRegex(RemoteConfig$MaskingRulesTextMaskedPatterns patterns, String value) {
    value.getClass();
    patterns.bitField0_ |= 2;
    patterns.fastLookupRegex_ = value;
  }

  public static void _$$Nest$msetLabel(RemoteConfig$MaskingRulesTextMaskedPatterns patterns, String value) {
    value.getClass();
    patterns.bitField0_ |= 1;
    patterns.label_ = value;
  }

  // The regex field has no presence bit, so only the value is stored
  public static void _$$Nest$msetRegex(RemoteConfig$MaskingRulesTextMaskedPatterns patterns, String value) {
    value.getClass();
    patterns.regex_ = value;
  }

  public static RemoteConfig$MaskingRulesTextMaskedPatterns$Builder newBuilder() {
    return (RemoteConfig$MaskingRulesTextMaskedPatterns$Builder) DEFAULT_INSTANCE.createBuilder();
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
            "label_",
            "regex_",
            "fastLookupRegex_",
          };
          return GeneratedMessageLite.newMessageInfo(
              DEFAULT_INSTANCE,
              "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000\u0002"
                  + "\u0208\u0003\u1208\u0001",
              objects);
      }
      case NEW_MUTABLE_INSTANCE: {
        return new RemoteConfig$MaskingRulesTextMaskedPatterns();
      }
      case NEW_BUILDER: {
        return new RemoteConfig$MaskingRulesTextMaskedPatterns$Builder(DEFAULT_INSTANCE);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (RemoteConfig$MaskingRulesTextMaskedPatterns.class) {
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
}
