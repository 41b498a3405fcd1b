package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Heatmap position made of a reference and x/y coordinates.
 */
public final class UnifiedAnalyticsEventsProtos$HeatmapPosition extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$HeatmapPosition, Advice$Builder> implements MessageLiteOrBuilder {
  public static final int REFERENCE_FIELD_NUMBER = 1;
  private String reference_ = "";
  public static final int X_FIELD_NUMBER = 2;
  private int x_;
  public static final int Y_FIELD_NUMBER = 3;
  private int y_;
  private static final UnifiedAnalyticsEventsProtos$HeatmapPosition DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  public UnifiedAnalyticsEventsProtos$HeatmapPosition() {
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte)1;
      case 1:
        return null;
      case 2:
        Object[] fields = new Object[]{"reference_", "x_", "y_"};
        String info = "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0004\u0003\u0004";
        return newMessageInfo(DEFAULT_INSTANCE, info, fields);
      case 3:
        return new UnifiedAnalyticsEventsProtos$HeatmapPosition();
      case 4:
        return new Advice$Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized(UnifiedAnalyticsEventsProtos$HeatmapPosition.class) {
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
    UnifiedAnalyticsEventsProtos$HeatmapPosition defaultInstance = new UnifiedAnalyticsEventsProtos$HeatmapPosition();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$HeatmapPosition.class, defaultInstance);
  }
}
