package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Long press event with the target view path and the element nodes.
 */
public final class UnifiedAnalyticsEventsProtos$LongPressEvent extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$LongPressEvent, Advice$Builder> implements MessageLiteOrBuilder {
  private int bitField0_;
  public static final int TARGET_VIEW_PATH_FIELD_NUMBER = 1;
  private String targetViewPath_;
  public static final int NODES_FIELD_NUMBER = 2;
  private Internal$ProtobufList nodes_;
  private static final UnifiedAnalyticsEventsProtos$LongPressEvent DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  public UnifiedAnalyticsEventsProtos$LongPressEvent() {
    this.targetViewPath_ = "";
    this.nodes_ = emptyProtobufList();
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte)1;
      case 1:
        return null;
      case 2:
        Object[] fields = new Object[]{"bitField0_", "targetViewPath_", "nodes_", UnifiedAnalyticsCommonProtos$ElementNode.class};
        String info = "\0\u0002\0\u0001\u0001\u0002\u0002\0\u0001\0\u0001\u1208\0\u0002\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, fields);
      case 3:
        return new UnifiedAnalyticsEventsProtos$LongPressEvent();
      case 4:
        return new Advice$Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized(UnifiedAnalyticsEventsProtos$LongPressEvent.class) {
            parser = PARSER;
            if (parser == null) {
              parser = (Parser)(PARSER = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE));
            }
          }
        }

        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }

  static {
    UnifiedAnalyticsEventsProtos$LongPressEvent defaultInstance = new UnifiedAnalyticsEventsProtos$LongPressEvent();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$LongPressEvent.class, defaultInstance);
  }
}
