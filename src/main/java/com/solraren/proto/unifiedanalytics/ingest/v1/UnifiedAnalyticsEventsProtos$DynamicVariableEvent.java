package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$DynamicVariableEvent extends
    GeneratedMessageLite<
        UnifiedAnalyticsEventsProtos$DynamicVariableEvent, Advice$Builder> implements
    MessageLiteOrBuilder {
  private static volatile Parser PARSER;
  private int bitField0_;
  public static final int KEY_FIELD_NUMBER = 1;
  private String key_ = "";
  public static final int VALUE_FIELD_NUMBER = 2;
  private UnifiedAnalyticsEventsProtos$DynamicVariableValue value_;

  private static final UnifiedAnalyticsEventsProtos$DynamicVariableEvent DEFAULT_INSTANCE;
  static {
    UnifiedAnalyticsEventsProtos$DynamicVariableEvent defaultInstance = new UnifiedAnalyticsEventsProtos$DynamicVariableEvent();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UnifiedAnalyticsEventsProtos$DynamicVariableEvent.class, defaultInstance);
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
          "key_",
          "value_",
        };
        String info =
            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u1009" +
            "\u0000";
        return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new UnifiedAnalyticsEventsProtos$DynamicVariableEvent();
      }
      case 4: {
        return new Advice$Builder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (UnifiedAnalyticsEventsProtos$DynamicVariableEvent.class) {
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
