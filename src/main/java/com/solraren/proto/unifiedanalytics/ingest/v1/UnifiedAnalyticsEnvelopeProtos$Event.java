package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.Empty;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A single event; at most one kind of event is set at a time.
 */
public final class UnifiedAnalyticsEnvelopeProtos$Event extends
        GeneratedMessageLite<UnifiedAnalyticsEnvelopeProtos$Event,
            UnifiedAnalyticsEnvelopeProtos$Event$Builder> implements
        MessageLiteOrBuilder {
    public UnifiedAnalyticsEnvelopeProtos$Event() {
    }
    private int bitField0_;
    private int kindCase_ = 0;
    private Object kind_;

    /**
     * Returns the 1-based position of the set kind in field declaration order,
     * 31 when no kind is set and 0 for an unknown field number.
     */
    public final int getKindCase() {
        switch (kindCase_) {
            case 0: return 31;
            case 1: return 1;
            case 2: return 2;
            case 4: return 3;
            case 5: return 4;
            case 6: return 5;
            case 8: return 6;
            case 9: return 7;
            case 10: return 8;
            case 16: return 9;
            case 18: return 10;
            case 21: return 11;
            case 22: return 12;
            case 23: return 13;
            case 24: return 14;
            case 25: return 15;
            case 26: return 16;
            case 28: return 17;
            case 29: return 18;
            case 30: return 19;
            case 31: return 20;
            case 32: return 21;
            case 33: return 22;
            case 34: return 23;
            case 35: return 24;
            case 36: return 25;
            case 37: return 26;
            case 38: return 27;
            case 39: return 28;
            case 40: return 29;
            case 100: return 30;
            default: return 0;
        }
    }

    public static final int HEADER_FIELD_NUMBER = 1001;
    private UnifiedAnalyticsEnvelopeProtos$EventHeader header_;
    public final UnifiedAnalyticsEnvelopeProtos$EventHeader getHeader() {
        return header_ == null ? UnifiedAnalyticsEnvelopeProtos$EventHeader.getDefaultInstance() : header_;
    }

    public static final int APP_SHOW_FIELD_NUMBER = 1;

    public static final int APP_HIDE_FIELD_NUMBER = 2;

    public static final int SCREENVIEW_START_FIELD_NUMBER = 4;
    public final boolean hasScreenviewStart() {
        return kindCase_ == 4;
    }

    public static final int SCREEN_RESIZE_FIELD_NUMBER = 5;

    public static final int TAP_FIELD_NUMBER = 6;
    public final boolean hasTap() {
        return kindCase_ == 6;
    }

    public static final int LONG_PRESS_FIELD_NUMBER = 8;
    public final boolean hasLongPress() {
        return kindCase_ == 8;
    }

    public static final int SLOW_SWIPE_FIELD_NUMBER = 9;
    public final boolean hasSlowSwipe() {
        return kindCase_ == 9;
    }

    public static final int FAST_SWIPE_FIELD_NUMBER = 10;
    public final boolean hasFastSwipe() {
        return kindCase_ == 10;
    }

    public static final int TRANSACTION_FIELD_NUMBER = 16;

    public static final int DYNAMIC_VARIABLE_FIELD_NUMBER = 18;

    public static final int NETWORK_REQUEST_METRIC_FIELD_NUMBER = 21;

    public static final int USER_IDENTIFIER_FIELD_NUMBER = 22;

    public static final int SCROLL_FIELD_NUMBER = 23;
    public final boolean hasScroll() {
        return kindCase_ == 23;
    }

    public static final int SCREENVIEW_END_FIELD_NUMBER = 24;
    public final boolean hasScreenviewEnd() {
        return kindCase_ == 24;
    }

    public static final int CUSTOM_ERROR_FIELD_NUMBER = 25;

    public static final int JAVASCRIPT_ERROR_FIELD_NUMBER = 26;

    public static final int REPLAY_TRIGGERED_FOR_SESSION_FIELD_NUMBER = 28;

    public static final int REPLAY_TRIGGERED_FOR_SCREEN_FIELD_NUMBER = 29;

    public static final int ACTIVITY_APPEARED_FIELD_NUMBER = 30;

    public static final int VIEW_CONTROLLER_APPEARED_FIELD_NUMBER = 31;
    public final boolean hasViewControllerAppeared() {
        return kindCase_ == 31;
    }

    public static final int CUSTOM_EVENT_FIELD_NUMBER = 32;
    public final UnifiedAnalyticsEventsProtos$CustomEvent getCustomEvent() {
        if (kindCase_ == 32) {
            return (UnifiedAnalyticsEventsProtos$CustomEvent) kind_;
        }
        return UnifiedAnalyticsEventsProtos$CustomEvent.getDefaultInstance();
    }

    public static final int TOUCH_FIELD_NUMBER = 33;
    public final UnifiedAnalyticsEventsProtos$InteractionEvent getTouch() {
        if (kindCase_ == 33) {
            return (UnifiedAnalyticsEventsProtos$InteractionEvent) kind_;
        }
        return UnifiedAnalyticsEventsProtos$InteractionEvent.getDefaultInstance();
    }

    public final boolean hasTouch() {
        return kindCase_ == 33;
    }

    public static final int VALUE_CHANGE_FIELD_NUMBER = 34;
    public final UnifiedAnalyticsEventsProtos$InteractionEvent getValueChange() {
        if (kindCase_ == 34) {
            return (UnifiedAnalyticsEventsProtos$InteractionEvent) kind_;
        }
        return UnifiedAnalyticsEventsProtos$InteractionEvent.getDefaultInstance();
    }

    public final boolean hasValueChange() {
        return kindCase_ == 34;
    }

    public static final int SCROLL_VIEW_PAGE_FIELD_NUMBER = 35;
    public final UnifiedAnalyticsEventsProtos$InteractionEvent getScrollViewPage() {
        if (kindCase_ == 35) {
            return (UnifiedAnalyticsEventsProtos$InteractionEvent) kind_;
        }
        return UnifiedAnalyticsEventsProtos$InteractionEvent.getDefaultInstance();
    }

    public final boolean hasScrollViewPage() {
        return kindCase_ == 35;
    }

    public static final int APP_VERSION_CHANGE_FIELD_NUMBER = 36;
    public final UnifiedAnalyticsEventsProtos$AppVersionChangeEvent getAppVersionChange() {
        if (kindCase_ == 36) {
            return (UnifiedAnalyticsEventsProtos$AppVersionChangeEvent) kind_;
        }
        return UnifiedAnalyticsEventsProtos$AppVersionChangeEvent.getDefaultInstance();
    }

    public static final int VISIBLE_COMPONENT_TRANSITION_FIELD_NUMBER = 37;
    /**
     * A change in the visible components.
     */
    public final UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent getVisibleComponentTransition() {
        if (kindCase_ == 37) {
            return (UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent) kind_;
        }
        return UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent.getDefaultInstance();
    }

    public final boolean hasVisibleComponentTransition() {
        return kindCase_ == 37;
    }

    public static final int NOTIFICATION_INTERACTION_FIELD_NUMBER = 38;
    public final UnifiedAnalyticsEventsProtos$NotificationInteraction getNotificationInteraction() {
        if (kindCase_ == 38) {
            return (UnifiedAnalyticsEventsProtos$NotificationInteraction) kind_;
        }
        return UnifiedAnalyticsEventsProtos$NotificationInteraction.getDefaultInstance();
    }

    public static final int SUBMIT_FIELD_NUMBER = 39;
    public final UnifiedAnalyticsEventsProtos$InteractionEvent getSubmit() {
        if (kindCase_ == 39) {
            return (UnifiedAnalyticsEventsProtos$InteractionEvent) kind_;
        }
        return UnifiedAnalyticsEventsProtos$InteractionEvent.getDefaultInstance();
    }

    public static final int CLICK_FIELD_NUMBER = 40;
    public final UnifiedAnalyticsEventsProtos$InteractionEvent getClick() {
        if (kindCase_ == 40) {
            return (UnifiedAnalyticsEventsProtos$InteractionEvent) kind_;
        }
        return UnifiedAnalyticsEventsProtos$InteractionEvent.getDefaultInstance();
    }

    public static final int SESSION_START_FIELD_NUMBER = 100;

    public static void _$$Nest$msetAppVersionChange(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$AppVersionChangeEvent value) {
        event.kind_ = value;
        event.kindCase_ = 36;
    }

    public static void _$$Nest$msetClick(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$InteractionEvent value) {
        event.kind_ = value;
        event.kindCase_ = 40;
    }

    public static void _$$Nest$msetCustomEvent(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$CustomEvent value) {
        event.kind_ = value;
        event.kindCase_ = 32;
    }

    public static void _$$Nest$msetHeader(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEnvelopeProtos$EventHeader value) {
        value.getClass();
        event.header_ = value;
        event.bitField0_ |= 1;
    }

    public static void _$$Nest$msetNotificationInteraction(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$NotificationInteraction value) {
        event.kind_ = value;
        event.kindCase_ = 38;
    }

    public static void _$$Nest$msetScreenviewStart(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$ScreenviewStartEvent value) {
        event.kind_ = value;
        event.kindCase_ = 4;
    }

    public static void _$$Nest$msetSessionStart(UnifiedAnalyticsEnvelopeProtos$Event event, Empty value) {
        event.kind_ = value;
        event.kindCase_ = 100;
    }

    public static void _$$Nest$msetSubmit(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$InteractionEvent value) {
        event.kind_ = value;
        event.kindCase_ = 39;
    }

    public static void _$$Nest$msetTouch(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$InteractionEvent value) {
        event.kind_ = value;
        event.kindCase_ = 33;
    }

    public static void _$$Nest$msetValueChange(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$InteractionEvent value) {
        event.kind_ = value;
        event.kindCase_ = 34;
    }

    public static void _$$Nest$msetVisibleComponentTransition(UnifiedAnalyticsEnvelopeProtos$Event event,
            UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent value) {
        event.kind_ = value;
        event.kindCase_ = 37;
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite$MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UnifiedAnalyticsEnvelopeProtos$Event();
            }
            case NEW_BUILDER: {
                return new UnifiedAnalyticsEnvelopeProtos$Event$Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "kind_",
                        "kindCase_",
                        "bitField0_",
                        Empty.class,
                        Empty.class,
                        UnifiedAnalyticsEventsProtos$ScreenviewStartEvent.class,
                        UnifiedAnalyticsEventsProtos$ScreenResizeEvent.class,
                        UnifiedAnalyticsEventsProtos$TapEvent.class,
                        UnifiedAnalyticsEventsProtos$LongPressEvent.class,
                        UnifiedAnalyticsEventsProtos$SwipeEvent.class,
                        UnifiedAnalyticsEventsProtos$SwipeEvent.class,
                        UnifiedAnalyticsEventsProtos$TransactionEvent.class,
                        UnifiedAnalyticsEventsProtos$DynamicVariableEvent.class,
                        UnifiedAnalyticsEventsProtos$NetworkRequestMetric.class,
                        UnifiedAnalyticsEventsProtos$UserIdentifierEvent.class,
                        UnifiedAnalyticsEventsProtos$ScrollEvent.class,
                        Empty.class,
                        UnifiedAnalyticsEventsProtos$CustomErrorEvent.class,
                        UnifiedAnalyticsEventsProtos$CodeBasedErrorEvent.class,
                        UnifiedAnalyticsEventsProtos$TriggerReplayEvent.class,
                        UnifiedAnalyticsEventsProtos$TriggerReplayEvent.class,
                        UnifiedAnalyticsEventsProtos$ContainerAppearedEvent.class,
                        UnifiedAnalyticsEventsProtos$ContainerAppearedEvent.class,
                        UnifiedAnalyticsEventsProtos$CustomEvent.class,
                        UnifiedAnalyticsEventsProtos$InteractionEvent.class,
                        UnifiedAnalyticsEventsProtos$InteractionEvent.class,
                        UnifiedAnalyticsEventsProtos$InteractionEvent.class,
                        UnifiedAnalyticsEventsProtos$AppVersionChangeEvent.class,
                        UnifiedAnalyticsEventsProtos$VisibleComponentTransitionEvent.class,
                        UnifiedAnalyticsEventsProtos$NotificationInteraction.class,
                        UnifiedAnalyticsEventsProtos$InteractionEvent.class,
                        UnifiedAnalyticsEventsProtos$InteractionEvent.class,
                        Empty.class,
                        "header_",
                };
                String info =
                        "\u0000\u001f\u0001\u0001\u0001\u03e9\u001f\u0000\u0000\u0000\u0001<\u0000\u0002<" +
                                "\u0000\u0004<\u0000\u0005<\u0000\u0006<\u0000\b<\u0000\t<\u0000\n<\u0000\u0010" +
                                "<\u0000\u0012<\u0000\u0015<\u0000\u0016<\u0000\u0017<\u0000\u0018<\u0000\u0019" +
                                "<\u0000\u001a<\u0000\u001c<\u0000\u001d<\u0000\u001e<\u0000\u001f<\u0000 <\u0000" +
                                "!<\u0000\"<\u0000#<\u0000$<\u0000%<\u0000&<\u0000\'<\u0000(<\u0000d<\u0000\u03e9" +
                                "\u1009\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UnifiedAnalyticsEnvelopeProtos$Event> parser = PARSER;
                if (parser == null) {
                    synchronized (UnifiedAnalyticsEnvelopeProtos$Event.class) {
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


    private static final UnifiedAnalyticsEnvelopeProtos$Event DEFAULT_INSTANCE;
    static {
        UnifiedAnalyticsEnvelopeProtos$Event defaultInstance =
                new UnifiedAnalyticsEnvelopeProtos$Event();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UnifiedAnalyticsEnvelopeProtos$Event.class, defaultInstance);
    }

    public static UnifiedAnalyticsEnvelopeProtos$Event$Builder newBuilder() {
        return (UnifiedAnalyticsEnvelopeProtos$Event$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private static volatile Parser<UnifiedAnalyticsEnvelopeProtos$Event> PARSER;

}
