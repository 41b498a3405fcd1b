package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$UserIdentifierEvent extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$UserIdentifierEvent, Advice$Builder> implements MessageLiteOrBuilder {
    public static final int CUSTOM_HASHED_IDENTIFIER_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    private static final UnifiedAnalyticsEventsProtos$UserIdentifierEvent DEFAULT_INSTANCE = new UnifiedAnalyticsEventsProtos$UserIdentifierEvent();
    private String customHashedIdentifier_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$UserIdentifierEvent.class, DEFAULT_INSTANCE);
    }

    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"customHashedIdentifier_"});
            case 3:
                return new UnifiedAnalyticsEventsProtos$UserIdentifierEvent();
            case 4:
                return new Advice$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmp = PARSER;
                if (tmp != null) {
                    return tmp;
                }
                synchronized (UnifiedAnalyticsEventsProtos$UserIdentifierEvent.class) {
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
