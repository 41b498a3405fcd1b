package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The event header holds the event information, the context and the
 * screenview of a specific event.
 */
public final class UnifiedAnalyticsEnvelopeProtos$EventHeader extends
        GeneratedMessageLite<UnifiedAnalyticsEnvelopeProtos$EventHeader,
            UnifiedAnalyticsEnvelopeProtos$EventHeader$Builder> implements
        MessageLiteOrBuilder {
    public UnifiedAnalyticsEnvelopeProtos$EventHeader() {
    }
    private int bitField0_;
    public static final int EVENT_INFO_FIELD_NUMBER = 1;
    private UnifiedAnalyticsEnvelopeProtos$EventInfo eventInfo_;
    public final UnifiedAnalyticsEnvelopeProtos$EventInfo getEventInfo() {
        return eventInfo_ == null ? UnifiedAnalyticsEnvelopeProtos$EventInfo.getDefaultInstance() : eventInfo_;
    }

    public static final int CONTEXT_INFO_FIELD_NUMBER = 2;
    private UnifiedAnalyticsContextProtos$ContextInfo contextInfo_;
    public final UnifiedAnalyticsContextProtos$ContextInfo getContextInfo() {
        return contextInfo_ == null ? UnifiedAnalyticsContextProtos$ContextInfo.getDefaultInstance() : contextInfo_;
    }

    public static final int SCREENVIEW_INFO_FIELD_NUMBER = 3;
    private UnifiedAnalyticsContextProtos$ScreenviewInfo screenviewInfo_;
    public final UnifiedAnalyticsContextProtos$ScreenviewInfo getScreenviewInfo() {
        return screenviewInfo_ == null ? UnifiedAnalyticsContextProtos$ScreenviewInfo.getDefaultInstance() : screenviewInfo_;
    }

    public final boolean hasScreenviewInfo() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    public static void _$$Nest$mmergeContextInfo(UnifiedAnalyticsEnvelopeProtos$EventHeader header,
            UnifiedAnalyticsContextProtos$ContextInfo value) {
        value.getClass();
        UnifiedAnalyticsContextProtos$ContextInfo current = header.contextInfo_;
        // An already set context is merged with the new one, otherwise the new one replaces it.
        if (current != null && current != UnifiedAnalyticsContextProtos$ContextInfo.getDefaultInstance()) {
            GeneratedMessageLite$Builder builder = UnifiedAnalyticsContextProtos$ContextInfo.newBuilder(header.contextInfo_);
            builder.mergeFrom(value);
            header.contextInfo_ = (UnifiedAnalyticsContextProtos$ContextInfo) builder.buildPartial();
        } else {
            header.contextInfo_ = value;
        }
        header.bitField0_ |= 2;
    }

    public static void _$$Nest$msetContextInfo(UnifiedAnalyticsEnvelopeProtos$EventHeader header,
            UnifiedAnalyticsContextProtos$ContextInfo value) {
        header.contextInfo_ = value;
        header.bitField0_ |= 2;
    }

    public static void _$$Nest$msetEventInfo(UnifiedAnalyticsEnvelopeProtos$EventHeader header,
            UnifiedAnalyticsEnvelopeProtos$EventInfo value) {
        header.eventInfo_ = value;
        header.bitField0_ |= 1;
    }

    public static void _$$Nest$msetScreenviewInfo(UnifiedAnalyticsEnvelopeProtos$EventHeader header,
            UnifiedAnalyticsContextProtos$ScreenviewInfo value) {
        header.screenviewInfo_ = value;
        header.bitField0_ |= 4;
    }

    public static UnifiedAnalyticsEnvelopeProtos$EventHeader$Builder newBuilder() {
        return (UnifiedAnalyticsEnvelopeProtos$EventHeader$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite$MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UnifiedAnalyticsEnvelopeProtos$EventHeader();
            }
            case NEW_BUILDER: {
                return new UnifiedAnalyticsEnvelopeProtos$EventHeader$Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "eventInfo_",
                        "contextInfo_",
                        "screenviewInfo_",
                };
                String info =
                        "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000" +
                                "\u0002\u1009\u0001\u0003\u1009\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UnifiedAnalyticsEnvelopeProtos$EventHeader> parser = PARSER;
                if (parser == null) {
                    synchronized (UnifiedAnalyticsEnvelopeProtos$EventHeader.class) {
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


    private static final UnifiedAnalyticsEnvelopeProtos$EventHeader DEFAULT_INSTANCE;
    static {
        UnifiedAnalyticsEnvelopeProtos$EventHeader defaultInstance =
                new UnifiedAnalyticsEnvelopeProtos$EventHeader();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UnifiedAnalyticsEnvelopeProtos$EventHeader.class, defaultInstance);
    }

    public static UnifiedAnalyticsEnvelopeProtos$EventHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UnifiedAnalyticsEnvelopeProtos$EventHeader> PARSER;

}
