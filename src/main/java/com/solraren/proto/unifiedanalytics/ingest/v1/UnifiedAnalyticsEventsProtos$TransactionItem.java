package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEventsProtos$TransactionItem extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$TransactionItem, Advice$Builder> implements MessageLiteOrBuilder {
    public static final int CATEGORY_FIELD_NUMBER = 6;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int MERCHANT_FIELD_NUMBER = 7;
    public static final int NAME_FIELD_NUMBER = 2;
    private static volatile Parser PARSER = null;
    public static final int PRICE_FIELD_NUMBER = 3;
    public static final int QUANTITY_FIELD_NUMBER = 4;
    public static final int SKU_FIELD_NUMBER = 5;
    private static final UnifiedAnalyticsEventsProtos$TransactionItem DEFAULT_INSTANCE = new UnifiedAnalyticsEventsProtos$TransactionItem();
    private int bitField0_;
    private String category_ = "";
    private String id_ = "";
    private String merchant_ = "";
    private String name_ = "";
    private double price_;
    private long quantity_;
    private String sku_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$TransactionItem.class, DEFAULT_INSTANCE);
    }

    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0000\u0004\u0002\u0005\u0208\u0006\u0208\u0007\u1208\u0000", new Object[]{"bitField0_", "id_", "name_", "price_", "quantity_", "sku_", "category_", "merchant_"});
            case 3:
                return new UnifiedAnalyticsEventsProtos$TransactionItem();
            case 4:
                return new Advice$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmp = PARSER;
                if (tmp != null) {
                    return tmp;
                }
                synchronized (UnifiedAnalyticsEventsProtos$TransactionItem.class) {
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
