package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$CustomErrorEvent extends
    GeneratedMessageLite<
        UnifiedAnalyticsEventsProtos$CustomErrorEvent, Advice$Builder> implements
    MessageLiteOrBuilder {
  private static volatile Parser PARSER;
  public static final int ERROR_MESSAGE_FIELD_NUMBER = 1;
  private String errorMessage_ = "";
  public static final int TIME_SINCE_LAST_SCREENVIEW_MS_FIELD_NUMBER = 2;
  private long timeSinceLastScreenviewMs_;
  public static final int CUSTOM_ATTRIBUTES_FIELD_NUMBER = 3;
  private MapFieldLite customAttributes_ = MapFieldLite.EMPTY_MAP_FIELD;
  public static final int SOURCE_FIELD_NUMBER = 4;
  private String source_ = "";

  private static final UnifiedAnalyticsEventsProtos$CustomErrorEvent DEFAULT_INSTANCE;
  static {
    UnifiedAnalyticsEventsProtos$CustomErrorEvent defaultInstance = new UnifiedAnalyticsEventsProtos$CustomErrorEvent();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UnifiedAnalyticsEventsProtos$CustomErrorEvent.class, defaultInstance);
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
          "errorMessage_",
          "timeSinceLastScreenviewMs_",
          "customAttributes_",
          UnifiedAnalyticsEventsProtos$CustomErrorEvent$CustomAttributesDefaultEntryHolder.defaultEntry,
          "source_",
        };
        String info =
            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0001\u0000\u0000\u0001\u0208\u0002\u0003" +
            "\u00032\u0004\u0208";
        return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new UnifiedAnalyticsEventsProtos$CustomErrorEvent();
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
          synchronized (UnifiedAnalyticsEventsProtos$CustomErrorEvent.class) {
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
