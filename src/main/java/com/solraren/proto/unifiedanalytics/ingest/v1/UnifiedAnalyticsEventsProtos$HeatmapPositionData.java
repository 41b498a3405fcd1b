package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Pair of heatmap positions: one for the id and one for the tag.
 */
public final class UnifiedAnalyticsEventsProtos$HeatmapPositionData extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$HeatmapPositionData, Advice$Builder> implements MessageLiteOrBuilder {
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private UnifiedAnalyticsEventsProtos$HeatmapPosition id_;
  public static final int TAG_FIELD_NUMBER = 2;
  private UnifiedAnalyticsEventsProtos$HeatmapPosition tag_;
  private static final UnifiedAnalyticsEventsProtos$HeatmapPositionData DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  public UnifiedAnalyticsEventsProtos$HeatmapPositionData() {
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte)1;
      case 1:
        return null;
      case 2:
        Object[] fields = new Object[]{"bitField0_", "id_", "tag_"};
        String info = "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u1009\0\u0002\u1009\u0001";
        return newMessageInfo(DEFAULT_INSTANCE, info, fields);
      case 3:
        return new UnifiedAnalyticsEventsProtos$HeatmapPositionData();
      case 4:
        return new Advice$Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized(UnifiedAnalyticsEventsProtos$HeatmapPositionData.class) {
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
    UnifiedAnalyticsEventsProtos$HeatmapPositionData defaultInstance = new UnifiedAnalyticsEventsProtos$HeatmapPositionData();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$HeatmapPositionData.class, defaultInstance);
  }
}
