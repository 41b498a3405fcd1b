package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

/**
 * Stores the information of the current event.
 */
public final class UnifiedAnalyticsEnvelopeProtos$EventInfo extends
        GeneratedMessageLite<UnifiedAnalyticsEnvelopeProtos$EventInfo,
            UnifiedAnalyticsEnvelopeProtos$EventInfo$Builder> implements
        MessageLiteOrBuilder {
    public UnifiedAnalyticsEnvelopeProtos$EventInfo() {
    }
    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private UnifiedAnalyticsCommonProtos$EventIdentifier id_;
    /**
     * The identifier of this event.
     */
    public final UnifiedAnalyticsCommonProtos$EventIdentifier getId() {
        return id_ == null ? UnifiedAnalyticsCommonProtos$EventIdentifier.getDefaultInstance() : id_;
    }

    public static final int TIME_FIELD_NUMBER = 2;
    private Timestamp time_;
    /**
     * The time of the event.
     */
    public final Timestamp getTime() {
        return time_ == null ? Timestamp.getDefaultInstance() : time_;
    }

    public static final int SYSTEM_UPTIME_FIELD_NUMBER = 3;
    private Timestamp systemUptime_;

    public static final int SOURCE_LIBRARY_FIELD_NUMBER = 4;
    private UnifiedAnalyticsCommonProtos$LibraryInfo sourceLibrary_;
    /**
     * Optional library the event comes from.
     */
    public final UnifiedAnalyticsCommonProtos$LibraryInfo getSourceLibrary() {
        return sourceLibrary_ == null ? UnifiedAnalyticsCommonProtos$LibraryInfo.getDefaultInstance() : sourceLibrary_;
    }

    public final boolean hasSourceLibrary() {
        return ((bitField0_ & 0x00000008) != 0);
    }

    public static void _$$Nest$msetId(UnifiedAnalyticsEnvelopeProtos$EventInfo info,
            UnifiedAnalyticsCommonProtos$EventIdentifier value) {
        value.getClass();
        info.id_ = value;
        info.bitField0_ |= 1;
    }

    public static void _$$Nest$msetSourceLibrary(UnifiedAnalyticsEnvelopeProtos$EventInfo info,
            UnifiedAnalyticsCommonProtos$LibraryInfo value) {
        info.sourceLibrary_ = value;
        info.bitField0_ |= 8;
    }

    public static void _$$Nest$msetSystemUptime(UnifiedAnalyticsEnvelopeProtos$EventInfo info, Timestamp value) {
        info.systemUptime_ = value;
        info.bitField0_ |= 4;
    }

    public static void _$$Nest$msetTime(UnifiedAnalyticsEnvelopeProtos$EventInfo info, Timestamp value) {
        value.getClass();
        info.time_ = value;
        info.bitField0_ |= 2;
    }

    public static UnifiedAnalyticsEnvelopeProtos$EventInfo$Builder newBuilder() {
        return (UnifiedAnalyticsEnvelopeProtos$EventInfo$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite$MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UnifiedAnalyticsEnvelopeProtos$EventInfo();
            }
            case NEW_BUILDER: {
                return new UnifiedAnalyticsEnvelopeProtos$EventInfo$Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "id_",
                        "time_",
                        "systemUptime_",
                        "sourceLibrary_",
                };
                String info =
                        "\u0000\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u1009\u0000" +
                                "\u0002\u1009\u0001\u0003\u1009\u0002\u0004\u1009\u0003";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UnifiedAnalyticsEnvelopeProtos$EventInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (UnifiedAnalyticsEnvelopeProtos$EventInfo.class) {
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


    private static final UnifiedAnalyticsEnvelopeProtos$EventInfo DEFAULT_INSTANCE;
    static {
        UnifiedAnalyticsEnvelopeProtos$EventInfo defaultInstance =
                new UnifiedAnalyticsEnvelopeProtos$EventInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UnifiedAnalyticsEnvelopeProtos$EventInfo.class, defaultInstance);
    }

    public static UnifiedAnalyticsEnvelopeProtos$EventInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UnifiedAnalyticsEnvelopeProtos$EventInfo> PARSER;

}
