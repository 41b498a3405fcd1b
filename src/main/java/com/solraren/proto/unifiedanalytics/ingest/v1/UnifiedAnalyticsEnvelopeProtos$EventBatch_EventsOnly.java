package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly extends
        GeneratedMessageLite<UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly,
            UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly$Builder> implements
        MessageLiteOrBuilder {
    public UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly() {
        events_ = emptyProtobufList();
    }

    public static final int EVENTS_FIELD_NUMBER = 2;
    private Internal$ProtobufList events_;
    public final List getEventsList() {
        return events_;
    }

    public static void _$$Nest$maddEvents(UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly only,
            UnifiedAnalyticsEnvelopeProtos$Event event) {
        Internal$ProtobufList events = only.events_;
        // The shared list is copied before the first change.
        if (!((AbstractProtobufList) events).isMutable) {
            only.events_ = GeneratedMessageLite.mutableCopy(events);
        }
        only.events_.add(event);
    }

    public static UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly$Builder newBuilder() {
        return (UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite$MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly();
            }
            case NEW_BUILDER: {
                return new UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly$Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "events_",
                        UnifiedAnalyticsEnvelopeProtos$Event.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0001\u0000\u0002\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly> parser = PARSER;
                if (parser == null) {
                    synchronized (UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly.class) {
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


    private static final UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly DEFAULT_INSTANCE;
    static {
        UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly defaultInstance =
                new UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly.class, defaultInstance);
    }

    private static volatile Parser<UnifiedAnalyticsEnvelopeProtos$EventBatch_EventsOnly> PARSER;

}
