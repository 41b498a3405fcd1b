package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Screen view context message.
 */
public final class UnifiedAnalyticsContextProtos$ScreenviewInfo extends
        GeneratedMessageLite<UnifiedAnalyticsContextProtos$ScreenviewInfo, UnifiedAnalyticsContextProtos$ScreenviewInfo$Builder>
        implements
        MessageLiteOrBuilder {
    private UnifiedAnalyticsContextProtos$ScreenviewInfo() {
        sourceProperties_ = MapFieldLite.emptyMapField();
        screenName_ = "";
        title_ = "";
        customVariables_ = emptyProtobufList();
        dataEncodingUrl_ = "";
    }

    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private UnifiedAnalyticsCommonProtos$EventIdentifier id_;

    public final UnifiedAnalyticsCommonProtos$EventIdentifier getId() {
        return id_ == null ? UnifiedAnalyticsCommonProtos$EventIdentifier.getDefaultInstance() : id_;
    }

    public static final int SCREEN_NUMBER_FIELD_NUMBER = 2;
    private int screenNumber_;

    public final int getScreenNumber() {
        return screenNumber_;
    }

    public static final int SCREEN_START_TIME_FIELD_NUMBER = 3;
    private Timestamp screenStartTime_;

    public final Timestamp getScreenStartTime() {
        return screenStartTime_ == null ? Timestamp.getDefaultInstance() : screenStartTime_;
    }

    public static final int SCREEN_NAME_FIELD_NUMBER = 4;
    private String screenName_;

    public final String getScreenName() {
        return screenName_;
    }

    public final boolean hasScreenName() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    public static final int TITLE_FIELD_NUMBER = 5;
    private String title_;

    public final String getTitle() {
        return title_;
    }

    public final boolean hasTitle() {
        return ((bitField0_ & 0x00000008) != 0);
    }

    public static final int CUSTOM_VARIABLES_FIELD_NUMBER = 6;
    private Internal.ProtobufList<UnifiedAnalyticsCommonProtos$ScreenCustomVariable> customVariables_;

    public final List<
            UnifiedAnalyticsCommonProtos$ScreenCustomVariable> getCustomVariablesList() {
        return customVariables_;
    }

    public static final int URL_FIELD_NUMBER = 7;
    private UnifiedAnalyticsCommonProtos$URL url_;

    public final UnifiedAnalyticsCommonProtos$URL getUrl() {
        return url_ == null ? UnifiedAnalyticsCommonProtos$URL.getDefaultInstance() : url_;
    }

    public final boolean hasUrl() {
        return ((bitField0_ & 0x00000010) != 0);
    }

    public static final int DATA_ENCODING_URL_FIELD_NUMBER = 8;
    private String dataEncodingUrl_;

    public static final int SOURCE_PROPERTIES_FIELD_NUMBER = 10;

    private MapFieldLite<String, String> sourceProperties_;

    public final Map<String, String> getSourcePropertiesMap() {
        return Collections.unmodifiableMap(sourceProperties_);
    }

    // Static mutators; each one changes the given instance in place.

    public static void addAllCustomVariables(UnifiedAnalyticsContextProtos$ScreenviewInfo info,
            ArrayList<? extends UnifiedAnalyticsCommonProtos$ScreenCustomVariable> values) {
        Internal.ProtobufList<UnifiedAnalyticsCommonProtos$ScreenCustomVariable> current = info.customVariables_;
        if (!current.isModifiable()) {
            info.customVariables_ = GeneratedMessageLite.mutableCopy(current);
        }
        AbstractMessageLite.addAll(values, info.customVariables_);
    }

    public static MapFieldLite<String, String> getMutableSourcePropertiesMap(
            UnifiedAnalyticsContextProtos$ScreenviewInfo info) {
        MapFieldLite<String, String> current = info.sourceProperties_;
        if (!current.isMutable()) {
            info.sourceProperties_ = current.mutableCopy();
        }
        return info.sourceProperties_;
    }

    public static void setDataEncodingUrl(UnifiedAnalyticsContextProtos$ScreenviewInfo info, String dataEncodingUrl) {
        info.dataEncodingUrl_ = dataEncodingUrl;
    }

    public static void setId(UnifiedAnalyticsContextProtos$ScreenviewInfo info,
            UnifiedAnalyticsCommonProtos$EventIdentifier id) {
        info.id_ = id;
        info.bitField0_ |= 0x00000001;
    }

    public static void setScreenName(UnifiedAnalyticsContextProtos$ScreenviewInfo info, String screenName) {
        screenName.getClass();
        info.bitField0_ |= 0x00000004;
        info.screenName_ = screenName;
    }

    public static void setScreenNumber(UnifiedAnalyticsContextProtos$ScreenviewInfo info, int screenNumber) {
        info.screenNumber_ = screenNumber;
    }

    public static void setScreenStartTime(UnifiedAnalyticsContextProtos$ScreenviewInfo info,
            Timestamp screenStartTime) {
        info.screenStartTime_ = screenStartTime;
        info.bitField0_ |= 0x00000002;
    }

    public static void setTitle(UnifiedAnalyticsContextProtos$ScreenviewInfo info, String title) {
        title.getClass();
        info.bitField0_ |= 0x00000008;
        info.title_ = title;
    }

    public static void setUrl(UnifiedAnalyticsContextProtos$ScreenviewInfo info,
            UnifiedAnalyticsCommonProtos$URL url) {
        info.url_ = url;
        info.bitField0_ |= 0x00000010;
    }

    public static UnifiedAnalyticsContextProtos$ScreenviewInfo parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UnifiedAnalyticsContextProtos$ScreenviewInfo$Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UnifiedAnalyticsContextProtos$ScreenviewInfo();
            }
            case NEW_BUILDER: {
                return new UnifiedAnalyticsContextProtos$ScreenviewInfo$Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                // Encoded field layout for the lite runtime; objects lists the fields it refers to, in order.
                java.lang.Object[] objects = new java.lang.Object[] {
                        "bitField0_",
                        "id_",
                        "screenNumber_",
                        "screenStartTime_",
                        "screenName_",
                        "title_",
                        "customVariables_",
                        UnifiedAnalyticsCommonProtos$ScreenCustomVariable.class,
                        "url_",
                        "dataEncodingUrl_",
                        "sourceProperties_",
                        UnifiedAnalyticsContextProtos$ScreenviewInfo$SourcePropertiesDefaultEntryHolder.defaultEntry,
                };
                String info =
                        "\u0000\t\u0000\u0001\u0001\n\t\u0001\u0001\u0000\u0001\u1009\u0000\u0002\u0004\u0003" +
                                "\u1009\u0001\u0004\u1208\u0002\u0005\u1208\u0003\u0006\u001b\u0007\u1009\u0004" +
                                "\b\u0208\n2";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UnifiedAnalyticsContextProtos$ScreenviewInfo> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (UnifiedAnalyticsContextProtos$ScreenviewInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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

    public static UnifiedAnalyticsContextProtos$ScreenviewInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UnifiedAnalyticsContextProtos$ScreenviewInfo> PARSER;

    private static final UnifiedAnalyticsContextProtos$ScreenviewInfo DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new UnifiedAnalyticsContextProtos$ScreenviewInfo();
        GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsContextProtos$ScreenviewInfo.class, DEFAULT_INSTANCE);
    }
}
