package com.solraren.proto.state.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.ArrayList;
import java.util.List;

public final class RemoteConfig$Survey extends GeneratedMessageLite<RemoteConfig$Survey, RemoteConfig$Survey$Builder> implements MessageLiteOrBuilder {
    public static final int CREATED_EPOCH_TIME_FIELD_NUMBER = 5;
    public static final int DISPLAY_TYPE_FIELD_NUMBER = 3;
    public static final int ID_FIELD_NUMBER = 1;
    private static final RemoteConfig$Survey DEFAULT_INSTANCE;
    private static volatile Parser<RemoteConfig$Survey> PARSER = null;
    public static final int PERSIST_CONDITION_FIELD_NUMBER = 6;
    public static final int TARGETING_FIELD_NUMBER = 8;
    public static final int TARGETING_RATE_FIELD_NUMBER = 7;
    public static final int URL_FIELD_NUMBER = 4;
    public static final int UUID_FIELD_NUMBER = 2;
    private long createdEpochTime_;
    private int id_;
    private float targetingRate_;
    private String uuid_ = "";
    private String displayType_ = "";
    private String url_ = "";
    private String persistCondition_ = "";
    private Internal$ProtobufList<RemoteConfig$SurveyTargeting> targeting_ = GeneratedMessageLite.emptyProtobufList();

    public static void _$$Nest$maddAllTargeting(RemoteConfig$Survey survey, ArrayList values) {
        Internal$ProtobufList<RemoteConfig$SurveyTargeting> list = survey.targeting_;
        // the shared empty list is immutable, so copy it before appending
        if (!((AbstractProtobufList) list).isMutable) {
            survey.targeting_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(values, survey.targeting_);
    }

    public static void _$$Nest$msetCreatedEpochTime(RemoteConfig$Survey survey, long value) {
        survey.createdEpochTime_ = value;
    }

    public static void _$$Nest$msetDisplayType(RemoteConfig$Survey survey, String value) {
        // rejects null
        value.getClass();
        survey.displayType_ = value;
    }

    public static void _$$Nest$msetId(RemoteConfig$Survey survey, int value) {
        survey.id_ = value;
    }

    public static void _$$Nest$msetPersistCondition(RemoteConfig$Survey survey, String value) {
        // rejects null
        value.getClass();
        survey.persistCondition_ = value;
    }

    public static void _$$Nest$msetTargetingRate(RemoteConfig$Survey survey, float value) {
        survey.targetingRate_ = value;
    }

    public static void _$$Nest$msetUrl(RemoteConfig$Survey survey, String value) {
        // rejects null
        value.getClass();
        survey.url_ = value;
    }

    public static void _$$Nest$msetUuid(RemoteConfig$Survey survey, String value) {
        // rejects null
        value.getClass();
        survey.uuid_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"id_", "uuid_", "displayType_", "url_", "createdEpochTime_", "persistCondition_", "targetingRate_", "targeting_", RemoteConfig$SurveyTargeting.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\u0004\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0002\u0006\u0208\u0007\u0001\b\u001b", objects);
            case 3:
                return new RemoteConfig$Survey();
            case 4:
                return new RemoteConfig$Survey$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RemoteConfig$Survey> parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteConfig$Survey.class) {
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
        RemoteConfig$Survey remoteConfig$Survey = new RemoteConfig$Survey();
        DEFAULT_INSTANCE = remoteConfig$Survey;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$Survey.class, remoteConfig$Survey);
    }

    public final List<RemoteConfig$SurveyTargeting> getTargetingList() {
        return this.targeting_;
    }

    public static RemoteConfig$Survey$Builder newBuilder() {
        return (RemoteConfig$Survey$Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
