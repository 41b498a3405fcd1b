package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$TapEvent extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$TapEvent, Advice$Builder> implements MessageLiteOrBuilder {
    public static final int HEATMAP_POSITION_FIELD_NUMBER = 4;
    public static final int IS_UNRESPONSIVE_FIELD_NUMBER = 3;
    public static final int NODES_FIELD_NUMBER = 2;
    private static volatile Parser PARSER = null;
    public static final int TARGET_VIEW_PATH_FIELD_NUMBER = 1;
    private static final UnifiedAnalyticsEventsProtos$TapEvent DEFAULT_INSTANCE = new UnifiedAnalyticsEventsProtos$TapEvent();
    private int bitField0_;
    private UnifiedAnalyticsEventsProtos$HeatmapPositionData heatmapPosition_;
    private boolean isUnresponsive_;
    private String targetViewPath_ = "";
    private Internal$ProtobufList nodes_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$TapEvent.class, DEFAULT_INSTANCE);
    }

    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u1208\u0000\u0002\u001b\u0003\u0007\u0004\u1009\u0001", new Object[]{"bitField0_", "targetViewPath_", "nodes_", UnifiedAnalyticsCommonProtos$ElementNode.class, "isUnresponsive_", "heatmapPosition_"});
            case 3:
                return new UnifiedAnalyticsEventsProtos$TapEvent();
            case 4:
                return new Advice$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmp = PARSER;
                if (tmp != null) {
                    return tmp;
                }
                synchronized (UnifiedAnalyticsEventsProtos$TapEvent.class) {
                    tmp = PARSER;
                    if (tmp == null) {
                        tmp = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = tmp;
                    }
                }
                return tmp;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
