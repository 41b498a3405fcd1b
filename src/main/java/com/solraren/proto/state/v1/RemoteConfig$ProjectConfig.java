package com.solraren.proto.state.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.ArrayList;
import java.util.List;

public final class RemoteConfig$ProjectConfig
        extends GeneratedMessageLite<RemoteConfig$ProjectConfig, RemoteConfig$ProjectConfig$Builder>
        implements MessageLiteOrBuilder {
    public static final int API_ERRORS_FIELD_NUMBER = 16;
    public static final int BUCKET_FIELD_NUMBER = 4;
    public static final int CLIENT_MODE_FIELD_NUMBER = 8;
    public static final int CRASH_HANDLER_FIELD_NUMBER = 5;
    public static final int CROP_SCREENSHOT_FOR_SNAPSHOT_FIELD_NUMBER = 12;
    private static final RemoteConfig$ProjectConfig DEFAULT_INSTANCE;
    public static final int ENABLED_FIELD_NUMBER = 1;
    public static final int ENCRYPTION_PUBLIC_KEY_FIELD_NUMBER = 14;
    public static final int ENCRYPTION_PUBLIC_KEY_ID_FIELD_NUMBER = 13;
    public static final int ENDPOINT_FIELD_NUMBER = 2;
    public static final int FEATURE_FLAGS_FIELD_NUMBER = 11;
    public static final int IN_APP_CONFIG_FIELD_NUMBER = 9;
    public static final int OPT_OUT_BY_DEFAULT_FIELD_NUMBER = 7;
    private static volatile Parser PARSER;
    public static final int SAMPLE_FIELD_NUMBER = 3;
    public static final int SESSION_REPLAY_FIELD_NUMBER = 10;
    public static final int SESSION_TIMEOUT_FIELD_NUMBER = 6;
    public static final int STATIC_RESOURCE_MANAGER_FIELD_NUMBER = 18;
    public static final int VOC_FIELD_NUMBER = 19;
    public static final int WEBVIEW_FIELD_NUMBER = 17;
    private RemoteConfig$ApiErrors apiErrors_;
    private int bitField0_;
    private int bucket_;
    private RemoteConfig$ClientMode clientMode_;
    private boolean crashHandler_;
    private MapFieldLite cropScreenshotForSnapshot_ = MapFieldLite.EMPTY_MAP_FIELD;
    private boolean enabled_;
    private int encryptionPublicKeyId_;
    private RemoteConfig$CsInAppConfig inAppConfig_;
    private boolean optOutByDefault_;
    private double sample_;
    private RemoteConfig$SessionReplayConfig sessionReplay_;
    private int sessionTimeout_;
    private RemoteConfig$StaticResourceManager staticResourceManager_;
    private RemoteConfig$VoiceOfCustomer voc_;
    private RemoteConfig$WebviewSettings webview_;
    private String endpoint_ = "";
    private Internal$ProtobufList featureFlags_ = GeneratedMessageLite.emptyProtobufList();
    private String encryptionPublicKey_ = "";

    public static void _$$Nest$maddAllFeatureFlags(RemoteConfig$ProjectConfig config, ArrayList values) {
        Internal$ProtobufList featureFlags = config.featureFlags_;
        // copy the shared immutable list before appending
        if (!((AbstractProtobufList) featureFlags).isMutable) {
            config.featureFlags_ = GeneratedMessageLite.mutableCopy(featureFlags);
        }
        AbstractMessageLite.addAll(values, config.featureFlags_);
    }

    public static void _$$Nest$msetApiErrors(RemoteConfig$ProjectConfig config, RemoteConfig$ApiErrors value) {
        config.apiErrors_ = value;
        config.bitField0_ |= 0x20;
    }

    public static void _$$Nest$msetBucket(RemoteConfig$ProjectConfig config, int value) {
        config.bucket_ = value;
    }

    public static void _$$Nest$msetClientMode(RemoteConfig$ProjectConfig config, RemoteConfig$ClientMode value) {
        config.clientMode_ = value;
        config.bitField0_ |= 1;
    }

    public static void _$$Nest$msetCrashHandler(RemoteConfig$ProjectConfig config, boolean value) {
        config.crashHandler_ = value;
    }

    public static void _$$Nest$msetEnabled(RemoteConfig$ProjectConfig config, boolean value) {
        config.enabled_ = value;
    }

    public static void _$$Nest$msetEncryptionPublicKey(RemoteConfig$ProjectConfig config, String value) {
        value.getClass();
        config.bitField0_ |= 0x10;
        config.encryptionPublicKey_ = value;
    }

    public static void _$$Nest$msetEncryptionPublicKeyId(RemoteConfig$ProjectConfig config, int value) {
        config.bitField0_ |= 8;
        config.encryptionPublicKeyId_ = value;
    }

    public static void _$$Nest$msetEndpoint(RemoteConfig$ProjectConfig config, String value) {
        value.getClass();
        config.endpoint_ = value;
    }

    public static void _$$Nest$msetInAppConfig(RemoteConfig$ProjectConfig config, RemoteConfig$CsInAppConfig value) {
        config.inAppConfig_ = value;
        config.bitField0_ |= 2;
    }

    public static void _$$Nest$msetOptOutByDefault(RemoteConfig$ProjectConfig config, boolean value) {
        config.optOutByDefault_ = value;
    }

    public static void _$$Nest$msetSample(RemoteConfig$ProjectConfig config, double value) {
        config.sample_ = value;
    }

    public static void _$$Nest$msetSessionReplay(RemoteConfig$ProjectConfig config,
            RemoteConfig$SessionReplayConfig value) {
        config.sessionReplay_ = value;
        config.bitField0_ |= 4;
    }

    public static void _$$Nest$msetSessionTimeout(RemoteConfig$ProjectConfig config, int value) {
        config.sessionTimeout_ = value;
    }

    public static void _$$Nest$msetStaticResourceManager(RemoteConfig$ProjectConfig config,
            RemoteConfig$StaticResourceManager value) {
        config.staticResourceManager_ = value;
        config.bitField0_ |= 0x80;
    }

    public static void _$$Nest$msetVoc(RemoteConfig$ProjectConfig config, RemoteConfig$VoiceOfCustomer value) {
        config.voc_ = value;
        config.bitField0_ |= 0x100;
    }

    public static void _$$Nest$msetWebview(RemoteConfig$ProjectConfig config, RemoteConfig$WebviewSettings value) {
        config.webview_ = value;
        config.bitField0_ |= 0x40;
    }

    public static RemoteConfig$ProjectConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RemoteConfig$ProjectConfig$Builder newBuilder() {
        return (RemoteConfig$ProjectConfig$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int ordinal = methodToInvoke.ordinal();
        Object[] objects;
        switch (ordinal) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                objects = new Object[21];
                objects[0] = "bitField0_";
                objects[1] = "enabled_";
                objects[2] = "endpoint_";
                objects[3] = "sample_";
                objects[4] = "bucket_";
                objects[5] = "crashHandler_";
                objects[6] = "sessionTimeout_";
                objects[7] = "optOutByDefault_";
                objects[8] = "clientMode_";
                objects[9] = "inAppConfig_";
                objects[10] = "sessionReplay_";
                objects[11] = "featureFlags_";
                objects[12] = RemoteConfig$FeatureFlag.class;
                objects[13] = "cropScreenshotForSnapshot_";
                objects[14] = RemoteConfig$ProjectConfig$CropScreenshotForSnapshotDefaultEntryHolder.defaultEntry;
                objects[15] = "encryptionPublicKeyId_";
                objects[16] = "encryptionPublicKey_";
                objects[17] = "apiErrors_";
                objects[18] = "webview_";
                objects[19] = "staticResourceManager_";
                objects[20] = "voc_";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, "\u0000\u0012\u0000\u0001\u0001\u0013\u0012\u0001\u0001\u0000\u0001\u0007\u0002\u0208\u0003\u0000\u0004\u000b\u0005\u0007\u0006\u000b\u0007\u0007\b\u1009\u0000\t\u1009\u0001\n\u1009\u0002\u000b\u001b\f2\r\u1004\u0003\u000e\u1208\u0004\u0010\u1009\u0005\u0011\u1009\u0006\u0012\u1009\u0007\u0013\u1009\b", objects);
            case 3:
                return new RemoteConfig$ProjectConfig();
            case 4:
                return new RemoteConfig$ProjectConfig$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteConfig$ProjectConfig.class) {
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

    public final boolean getEnabled() {
        return this.enabled_;
    }

    public final String getEndpoint() {
        return this.endpoint_;
    }

    public final List getFeatureFlagsList() {
        return this.featureFlags_;
    }

    public final RemoteConfig$CsInAppConfig getInAppConfig() {
        RemoteConfig$CsInAppConfig inAppConfig = this.inAppConfig_;
        return inAppConfig == null ? RemoteConfig$CsInAppConfig.getDefaultInstance() : inAppConfig;
    }

    public final boolean getOptOutByDefault() {
        return this.optOutByDefault_;
    }

    public final double getSample() {
        return this.sample_;
    }

    public final int getSessionTimeout() {
        return this.sessionTimeout_;
    }

    static {
        RemoteConfig$ProjectConfig defaultInstance = new RemoteConfig$ProjectConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$ProjectConfig.class, defaultInstance);
    }
}
