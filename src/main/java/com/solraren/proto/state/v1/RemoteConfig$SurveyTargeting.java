package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$SurveyTargeting extends GeneratedMessageLite<RemoteConfig$SurveyTargeting, RemoteConfig$SurveyTargeting$Builder> implements MessageLiteOrBuilder {
    public static final int COMPONENT_FIELD_NUMBER = 1;
    private static final RemoteConfig$SurveyTargeting DEFAULT_INSTANCE;
    public static final int MATCH_OPERATION_FIELD_NUMBER = 3;
    public static final int PATTERN_FIELD_NUMBER = 2;
    private static volatile Parser<RemoteConfig$SurveyTargeting> PARSER;
    private String component_ = "";
    private String pattern_ = "";
    private String matchOperation_ = "";

    public static void _$$Nest$msetComponent(RemoteConfig$SurveyTargeting targeting, String value) {
        // rejects null
        value.getClass();
        targeting.component_ = value;
    }

    public static void _$$Nest$msetMatchOperation(RemoteConfig$SurveyTargeting targeting, String value) {
        // rejects null
        value.getClass();
        targeting.matchOperation_ = value;
    }

    public static void _$$Nest$msetPattern(RemoteConfig$SurveyTargeting targeting, String value) {
        // rejects null
        value.getClass();
        targeting.pattern_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"component_", "pattern_", "matchOperation_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208", objects);
            case 3:
                return new RemoteConfig$SurveyTargeting();
            case 4:
                return new RemoteConfig$SurveyTargeting$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RemoteConfig$SurveyTargeting> parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteConfig$SurveyTargeting.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        RemoteConfig$SurveyTargeting remoteConfig$SurveyTargeting = new RemoteConfig$SurveyTargeting();
        DEFAULT_INSTANCE = remoteConfig$SurveyTargeting;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$SurveyTargeting.class, remoteConfig$SurveyTargeting);
    }

    public static RemoteConfig$SurveyTargeting$Builder newBuilder() {
        return (RemoteConfig$SurveyTargeting$Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
