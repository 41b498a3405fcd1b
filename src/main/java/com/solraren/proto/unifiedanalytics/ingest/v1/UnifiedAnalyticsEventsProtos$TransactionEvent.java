package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$TransactionEvent extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$TransactionEvent, Advice$Builder> implements MessageLiteOrBuilder {
    public static final int CURRENCY_CODE_FIELD_NUMBER = 2;
    public static final int ITEMS_FIELD_NUMBER = 4;
    private static volatile Parser PARSER = null;
    public static final int PRODUCT_ID_FIELD_NUMBER = 3;
    public static final int VALUE_FIELD_NUMBER = 1;
    private static final UnifiedAnalyticsEventsProtos$TransactionEvent DEFAULT_INSTANCE = new UnifiedAnalyticsEventsProtos$TransactionEvent();
    private int bitField0_;
    private long currencyCode_;
    private Internal$ProtobufList items_ = GeneratedMessageLite.emptyProtobufList();
    private String productId_ = "";
    private double value_;

    static {
        GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$TransactionEvent.class, DEFAULT_INSTANCE);
    }

    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0001\u0000\u0001\u0000\u0002\u0002\u0003\u1208\u0000\u0004\u001b", new Object[]{"bitField0_", "value_", "currencyCode_", "productId_", "items_", UnifiedAnalyticsEventsProtos$TransactionItem.class});
            case 3:
                return new UnifiedAnalyticsEventsProtos$TransactionEvent();
            case 4:
                return new Advice$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmp = PARSER;
                if (tmp != null) {
                    return tmp;
                }
                synchronized (UnifiedAnalyticsEventsProtos$TransactionEvent.class) {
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
