package com.solraren.proto.state.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.List;

public final class RemoteConfig$SessionReplayConfig extends GeneratedMessageLite<RemoteConfig$SessionReplayConfig, RemoteConfig$SessionReplayConfig$Builder> implements MessageLiteOrBuilder {
    public static final int BLOCKED_APP_VERSIONS_FIELD_NUMBER = 4;
    private static final RemoteConfig$SessionReplayConfig DEFAULT_INSTANCE;
    public static final int ENDPOINT_FIELD_NUMBER = 1;
    public static final int ETR_ENABLED_FIELD_NUMBER = 11;
    public static final int MASKING_RULES_FIELD_NUMBER = 12;
    private static volatile Parser<RemoteConfig$SessionReplayConfig> PARSER = null;
    public static final int RECORDING_QUALITY_CELLULAR_FIELD_NUMBER = 6;
    public static final int RECORDING_QUALITY_WIFI_FIELD_NUMBER = 5;
    public static final int RECORDING_RATE_FIELD_NUMBER = 2;
    public static final int RECORD_VIA_CELLULAR_NETWORK_FIELD_NUMBER = 3;
    public static final int SRM_ENABLED_FIELD_NUMBER = 7;
    public static final int SRM_ENDPOINT_FIELD_NUMBER = 8;
    public static final int USER_IDENTIFIER_FIELD_NUMBER = 9;
    private int bitField0_;
    private boolean etrEnabled_;
    private RemoteConfig$MaskingRules maskingRules_;
    private boolean recordViaCellularNetwork_;
    private double recordingRate_;
    private boolean srmEnabled_;
    private boolean userIdentifier_;
    private String endpoint_ = "";
    private Internal$ProtobufList<String> blockedAppVersions_ = GeneratedMessageLite.emptyProtobufList();
    private String recordingQualityWifi_ = "";
    private String recordingQualityCellular_ = "";
    private String srmEndpoint_ = "";

    public static void _$$Nest$maddAllBlockedAppVersions(RemoteConfig$SessionReplayConfig config, Iterable iterable) {
        Internal$ProtobufList<String> list = config.blockedAppVersions_;
        // the shared empty list is immutable, so copy it before appending
        if (!((AbstractProtobufList) list).isMutable) {
            config.blockedAppVersions_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(iterable, config.blockedAppVersions_);
    }

    public static void _$$Nest$msetEndpoint(RemoteConfig$SessionReplayConfig config, String value) {
        // rejects null
        value.getClass();
        config.endpoint_ = value;
    }

    public static void _$$Nest$msetEtrEnabled(RemoteConfig$SessionReplayConfig config, boolean value) {
        config.etrEnabled_ = value;
    }

    public static void _$$Nest$msetMaskingRules(RemoteConfig$SessionReplayConfig config, RemoteConfig$MaskingRules value) {
        config.maskingRules_ = value;
        config.bitField0_ |= 1;
    }

    public static void _$$Nest$msetRecordViaCellularNetwork(RemoteConfig$SessionReplayConfig config, boolean value) {
        config.recordViaCellularNetwork_ = value;
    }

    public static void _$$Nest$msetRecordingQualityCellular(RemoteConfig$SessionReplayConfig config, String value) {
        // rejects null
        value.getClass();
        config.recordingQualityCellular_ = value;
    }

    public static void _$$Nest$msetRecordingQualityWifi(RemoteConfig$SessionReplayConfig config, String value) {
        // rejects null
        value.getClass();
        config.recordingQualityWifi_ = value;
    }

    public static void _$$Nest$msetRecordingRate(RemoteConfig$SessionReplayConfig config, double value) {
        config.recordingRate_ = value;
    }

    public static void _$$Nest$msetSrmEnabled(RemoteConfig$SessionReplayConfig config, boolean value) {
        config.srmEnabled_ = value;
    }

    public static void _$$Nest$msetSrmEndpoint(RemoteConfig$SessionReplayConfig config, String value) {
        // rejects null
        value.getClass();
        config.srmEndpoint_ = value;
    }

    public static void _$$Nest$msetUserIdentifier(RemoteConfig$SessionReplayConfig config, boolean value) {
        config.userIdentifier_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"bitField0_", "endpoint_", "recordingRate_", "recordViaCellularNetwork_", "blockedAppVersions_", "recordingQualityWifi_", "recordingQualityCellular_", "srmEnabled_", "srmEndpoint_", "userIdentifier_", "etrEnabled_", "maskingRules_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0001\u0001\f\u000b\u0000\u0001\u0000\u0001\u0208\u0002\u0000\u0003\u0007\u0004\u021a\u0005\u0208\u0006\u0208\u0007\u0007\b\u0208\t\u0007\u000b\u0007\f\u1009\u0000", objects);
            case 3:
                return new RemoteConfig$SessionReplayConfig();
            case 4:
                return new RemoteConfig$SessionReplayConfig$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RemoteConfig$SessionReplayConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteConfig$SessionReplayConfig.class) {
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
        RemoteConfig$SessionReplayConfig remoteConfig$SessionReplayConfig = new RemoteConfig$SessionReplayConfig();
        DEFAULT_INSTANCE = remoteConfig$SessionReplayConfig;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$SessionReplayConfig.class, remoteConfig$SessionReplayConfig);
    }

    public final List<String> getBlockedAppVersionsList() {
        return this.blockedAppVersions_;
    }

    public static RemoteConfig$SessionReplayConfig$Builder newBuilder() {
        return (RemoteConfig$SessionReplayConfig$Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
