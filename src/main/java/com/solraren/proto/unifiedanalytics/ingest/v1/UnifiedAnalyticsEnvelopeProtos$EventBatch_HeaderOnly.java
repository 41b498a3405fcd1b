package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly extends
        GeneratedMessageLite<UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly, UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly$Builder> implements
        MessageLiteOrBuilder {
    public UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly() {
    }
    private int bitField0_;
    public static final int HEADER_FIELD_NUMBER = 1;
    private UnifiedAnalyticsEnvelopeProtos$BatchHeader header_;

    public static void _$$Nest$msetHeader(UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly only,
            UnifiedAnalyticsEnvelopeProtos$BatchHeader value) {
        only.header_ = value;
        only.bitField0_ |= 1;
    }

    public static UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly$Builder newBuilder() {
        return (UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite$MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly();
            }
            case NEW_BUILDER: {
                return new UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly$Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "header_",
                };
                String info =
                        "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly> parser = PARSER;
                if (parser == null) {
                    synchronized (UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly DEFAULT_INSTANCE;
    static {
        UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly defaultInstance =
                new UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly.class, defaultInstance);
    }

    private static volatile Parser<UnifiedAnalyticsEnvelopeProtos$EventBatch_HeaderOnly> PARSER;

}
