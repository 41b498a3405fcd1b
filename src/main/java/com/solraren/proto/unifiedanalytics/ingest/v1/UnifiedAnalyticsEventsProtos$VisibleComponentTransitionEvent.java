package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.ArrayList;

public final class UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent, UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent$Builder> implements MessageLiteOrBuilder {
    public static final int INVISIBLE_TO_VISIBLE_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    public static final int VISIBLE_TO_INVISIBLE_FIELD_NUMBER = 2;
    private static final UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent DEFAULT_INSTANCE = new UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent();
    private Internal$ProtobufList invisibleToVisible_ = GeneratedMessageLite.emptyProtobufList();
    private Internal$ProtobufList visibleToInvisible_ = GeneratedMessageLite.emptyProtobufList();

    static {
        GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent.class, DEFAULT_INSTANCE);
    }

    // Makes the list mutable on first write, then appends all values.
    public static void _$$Nest$maddAllInvisibleToVisible(UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent event, ArrayList values) {
        Internal$ProtobufList current = event.invisibleToVisible_;
        if (!((AbstractProtobufList) current).isMutable) {
            event.invisibleToVisible_ = GeneratedMessageLite.mutableCopy(current);
        }
        AbstractMessageLite.addAll(values, event.invisibleToVisible_);
    }

    // Makes the list mutable on first write, then appends all values.
    public static void _$$Nest$maddAllVisibleToInvisible(UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent event, ArrayList values) {
        Internal$ProtobufList current = event.visibleToInvisible_;
        if (!((AbstractProtobufList) current).isMutable) {
            event.visibleToInvisible_ = GeneratedMessageLite.mutableCopy(current);
        }
        AbstractMessageLite.addAll(values, event.visibleToInvisible_);
    }

    public static UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent$Builder newBuilder() {
        return (UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0002\u0000\u0001\u001b\u0002\u001b", new Object[]{"invisibleToVisible_", UnifiedAnalyticsCommonProtos$ElementNode.class, "visibleToInvisible_", UnifiedAnalyticsCommonProtos$ElementNode.class});
            case 3:
                return new UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent();
            case 4:
                return new UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmp = PARSER;
                if (tmp != null) {
                    return tmp;
                }
                synchronized (UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent.class) {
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

    public final Internal$ProtobufList getInvisibleToVisibleList() {
        return this.invisibleToVisible_;
    }

    public final Internal$ProtobufList getVisibleToInvisibleList() {
        return this.visibleToInvisible_;
    }
}
