package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$IntList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.util.List;

/**
 * Provides the base header information required for an event batch.
 */
public final class UnifiedAnalyticsEnvelopeProtos$BatchHeader extends
        GeneratedMessageLite<UnifiedAnalyticsEnvelopeProtos$BatchHeader,
            UnifiedAnalyticsEnvelopeProtos$BatchHeader$Builder> implements
        MessageLiteOrBuilder {
    public UnifiedAnalyticsEnvelopeProtos$BatchHeader() {
        batchIdentifier_ = "";
        eventTypes_ = emptyIntList();
    }

    private int bitField0_;
    public static final int BATCH_SCREENVIEW_INFO_FIELD_NUMBER = 3;
    private UnifiedAnalyticsContextProtos$ScreenviewInfo batchScreenviewInfo_;
    /**
     * Indicates to which screen this batch is linked.
     */
    public final UnifiedAnalyticsContextProtos$ScreenviewInfo getBatchScreenviewInfo() {
        return batchScreenviewInfo_ == null ? UnifiedAnalyticsContextProtos$ScreenviewInfo.getDefaultInstance() : batchScreenviewInfo_;
    }

    public final boolean hasBatchScreenviewInfo() {
        return ((bitField0_ & 0x00000001) != 0);
    }

    public static final int SESSION_INFO_FIELD_NUMBER = 4;
    private UnifiedAnalyticsContextProtos$SessionInfo sessionInfo_;
    /**
     * The session of the batch.
     */
    public final UnifiedAnalyticsContextProtos$SessionInfo getSessionInfo() {
        return sessionInfo_ == null ? UnifiedAnalyticsContextProtos$SessionInfo.getDefaultInstance() : sessionInfo_;
    }

    public final boolean hasSessionInfo() {
        return ((bitField0_ & 0x00000002) != 0);
    }

    public static final int USER_INFO_FIELD_NUMBER = 5;
    private UnifiedAnalyticsContextProtos$UserInfo userInfo_;
    /**
     * The user of the batch.
     */
    public final UnifiedAnalyticsContextProtos$UserInfo getUserInfo() {
        return userInfo_ == null ? UnifiedAnalyticsContextProtos$UserInfo.getDefaultInstance() : userInfo_;
    }

    public final boolean hasUserInfo() {
        return ((bitField0_ & 0x00000004) != 0);
    }

    public static final int ENVIRONMENT_INFO_FIELD_NUMBER = 6;
    private UnifiedAnalyticsCommonProtos$EnvironmentInfo environmentInfo_;
    /**
     * Environment information of the batch.
     */
    public final UnifiedAnalyticsCommonProtos$EnvironmentInfo getEnvironmentInfo() {
        return environmentInfo_ == null ? UnifiedAnalyticsCommonProtos$EnvironmentInfo.getDefaultInstance() : environmentInfo_;
    }

    public static final int BASE_LIBRARY_FIELD_NUMBER = 7;
    private UnifiedAnalyticsCommonProtos$LibraryInfo baseLibrary_;
    /**
     * Library information used as the base version by the client.
     */
    public final UnifiedAnalyticsCommonProtos$LibraryInfo getBaseLibrary() {
        return baseLibrary_ == null ? UnifiedAnalyticsCommonProtos$LibraryInfo.getDefaultInstance() : baseLibrary_;
    }

    public static final int APPLICATION_INFO_FIELD_NUMBER = 8;
    private UnifiedAnalyticsCommonProtos$ApplicationInfo applicationInfo_;
    /**
     * Hosting application information of the batch.
     */
    public final UnifiedAnalyticsCommonProtos$ApplicationInfo getApplicationInfo() {
        return applicationInfo_ == null ? UnifiedAnalyticsCommonProtos$ApplicationInfo.getDefaultInstance() : applicationInfo_;
    }

    public static final int DEVICE_INFO_FIELD_NUMBER = 9;
    private UnifiedAnalyticsCommonProtos$DeviceInfo deviceInfo_;
    /**
     * State and general configuration of the device.
     */
    public final UnifiedAnalyticsCommonProtos$DeviceInfo getDeviceInfo() {
        return deviceInfo_ == null ? UnifiedAnalyticsCommonProtos$DeviceInfo.getDefaultInstance() : deviceInfo_;
    }

    public static final int BATCH_IDENTIFIER_FIELD_NUMBER = 20;
    private String batchIdentifier_;
    /**
     * Identifier of the batch.
     */
    public final String getBatchIdentifier() {
        return batchIdentifier_;
    }

    public static final int BATCH_SEND_TIME_FIELD_NUMBER = 21;
    private Timestamp batchSendTime_;

    public static final int EVENT_TYPES_FIELD_NUMBER = 22;
    private int eventTypesMemoizedSerializedSize = -1;
    private Internal$IntList eventTypes_;
    /**
     * The event types of the event batch data that follows this header.
     */
    public final List getEventTypesList() {
        return eventTypes_;
    }

    public static void _$$Nest$maddAllEventTypes(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            Iterable values) {
        Internal$IntList eventTypes = header.eventTypes_;
        // The shared list is copied before the first change.
        if (!((AbstractProtobufList) eventTypes).isMutable) {
            header.eventTypes_ = GeneratedMessageLite.mutableCopy(eventTypes);
        }
        AbstractMessageLite.addAll(values, header.eventTypes_);
    }

    public static void _$$Nest$msetApplicationInfo(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            UnifiedAnalyticsCommonProtos$ApplicationInfo value) {
        header.applicationInfo_ = value;
        header.bitField0_ |= 0x20;
    }

    public static void _$$Nest$msetBaseLibrary(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            UnifiedAnalyticsCommonProtos$LibraryInfo value) {
        header.baseLibrary_ = value;
        header.bitField0_ |= 0x10;
    }

    public static void _$$Nest$msetBatchIdentifier(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            String value) {
        header.batchIdentifier_ = value;
    }

    public static void _$$Nest$msetBatchScreenviewInfo(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            UnifiedAnalyticsContextProtos$ScreenviewInfo value) {
        header.batchScreenviewInfo_ = value;
        header.bitField0_ |= 1;
    }

    public static void _$$Nest$msetBatchSendTime(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            Timestamp value) {
        header.batchSendTime_ = value;
        header.bitField0_ |= 0x80;
    }

    public static void _$$Nest$msetDeviceInfo(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            UnifiedAnalyticsCommonProtos$DeviceInfo value) {
        header.deviceInfo_ = value;
        header.bitField0_ |= 0x40;
    }

    public static void _$$Nest$msetEnvironmentInfo(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            UnifiedAnalyticsCommonProtos$EnvironmentInfo value) {
        header.environmentInfo_ = value;
        header.bitField0_ |= 8;
    }

    public static void _$$Nest$msetSessionInfo(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            UnifiedAnalyticsContextProtos$SessionInfo value) {
        header.sessionInfo_ = value;
        header.bitField0_ |= 2;
    }

    public static void _$$Nest$msetUserInfo(UnifiedAnalyticsEnvelopeProtos$BatchHeader header,
            UnifiedAnalyticsContextProtos$UserInfo value) {
        header.userInfo_ = value;
        header.bitField0_ |= 4;
    }

    public static UnifiedAnalyticsEnvelopeProtos$BatchHeader$Builder newBuilder() {
        return (UnifiedAnalyticsEnvelopeProtos$BatchHeader$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UnifiedAnalyticsEnvelopeProtos$BatchHeader parseFrom(
            byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite$MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UnifiedAnalyticsEnvelopeProtos$BatchHeader();
            }
            case NEW_BUILDER: {
                return new UnifiedAnalyticsEnvelopeProtos$BatchHeader$Builder(DEFAULT_INSTANCE);
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "batchScreenviewInfo_",
                        "sessionInfo_",
                        "userInfo_",
                        "environmentInfo_",
                        "baseLibrary_",
                        "applicationInfo_",
                        "deviceInfo_",
                        "batchIdentifier_",
                        "batchSendTime_",
                        "eventTypes_",
                };
                String info =
                        "\u0000\n\u0000\u0001\u0003\u0016\n\u0000\u0001\u0000\u0003\u1009\u0000\u0004\u1009" +
                                "\u0001\u0005\u1009\u0002\u0006\u1009\u0003\u0007\u1009\u0004\b\u1009\u0005\t\u1009\u0006" +
                                "\u0014\u0208\u0015\u1009\u0007\u0016\'";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UnifiedAnalyticsEnvelopeProtos$BatchHeader> parser = PARSER;
                if (parser == null) {
                    synchronized (UnifiedAnalyticsEnvelopeProtos$BatchHeader.class) {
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


    private static final UnifiedAnalyticsEnvelopeProtos$BatchHeader DEFAULT_INSTANCE;
    static {
        UnifiedAnalyticsEnvelopeProtos$BatchHeader defaultInstance =
                new UnifiedAnalyticsEnvelopeProtos$BatchHeader();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UnifiedAnalyticsEnvelopeProtos$BatchHeader.class, defaultInstance);
    }

    private static volatile Parser<UnifiedAnalyticsEnvelopeProtos$BatchHeader> PARSER;

}
