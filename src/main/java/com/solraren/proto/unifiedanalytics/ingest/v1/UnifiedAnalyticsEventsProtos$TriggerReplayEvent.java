package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$TriggerReplayEvent extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$TriggerReplayEvent, Advice$Builder> implements MessageLiteOrBuilder {
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    private static final UnifiedAnalyticsEventsProtos$TriggerReplayEvent DEFAULT_INSTANCE = new UnifiedAnalyticsEventsProtos$TriggerReplayEvent();
    private String name_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$TriggerReplayEvent.class, DEFAULT_INSTANCE);
    }

    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"name_"});
            case 3:
                return new UnifiedAnalyticsEventsProtos$TriggerReplayEvent();
            case 4:
                return new Advice$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmp = PARSER;
                if (tmp != null) {
                    return tmp;
                }
                synchronized (UnifiedAnalyticsEventsProtos$TriggerReplayEvent.class) {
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
