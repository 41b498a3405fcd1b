package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent extends
    GeneratedMessageLite<
        UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent, Advice$Builder> implements
    MessageLiteOrBuilder {
  private static volatile Parser PARSER;
  private int bitField0_;
  public static final int TIME_SINCE_LAST_SCREENVIEW_MS_FIELD_NUMBER = 1;
  private long timeSinceLastScreenviewMs_;
  public static final int ERROR_MESSAGE_FIELD_NUMBER = 2;
  private String errorMessage_ = "";
  public static final int FILENAME_FIELD_NUMBER = 3;
  private String filename_ = "";
  public static final int LINE_NUMBER_FIELD_NUMBER = 4;
  private int lineNumber_;
  public static final int COLUMN_NUMBER_FIELD_NUMBER = 5;
  private int columnNumber_;
  public static final int SOURCE_FIELD_NUMBER = 6;
  private String source_ = "";
  public static final int PAGE_URL_FIELD_NUMBER = 8;
  private String pageUrl_ = "";

  private static final UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent DEFAULT_INSTANCE;
  static {
    UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent defaultInstance = new UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent.class, defaultInstance);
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
          "timeSinceLastScreenviewMs_",
          "errorMessage_",
          "filename_",
          "lineNumber_",
          "columnNumber_",
          "source_",
          "pageUrl_",
        };
        String info =
            "\u0000\u0007\u0000\u0001\u0001\b\u0007\u0000\u0000\u0000\u0001\u0003\u0002\u0208\u0003\u1208\u0000\u0004\u000b\u0005" +
            "\u000b\u0006\u0208\b\u1208\u0001";
        return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent();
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
          synchronized (UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent.class) {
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
