package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

public final class RemoteConfig$ConfigMetadata extends GeneratedMessageLite<
        RemoteConfig$ConfigMetadata, RemoteConfig$ConfigMetadata$Builder> implements
        MessageLiteOrBuilder {

    public static final int ETAG_FIELD_NUMBER = 2;
    public static final int EXPIRATION_TIMESTAMP_FIELD_NUMBER = 4;

    private static volatile Parser PARSER;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private static final RemoteConfig$ConfigMetadata
            DEFAULT_INSTANCE =
            new RemoteConfig$ConfigMetadata();
    private Timestamp timestamp_;
    private Timestamp expirationTimestamp_;
    private String etag_ = "";
    private int bitField0_;

    public static RemoteConfig$ConfigMetadata$Builder newBuilder() {
        return (RemoteConfig$ConfigMetadata$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RemoteConfig$ConfigMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(
                RemoteConfig$ConfigMetadata.class,
                DEFAULT_INSTANCE);
    }

    public static void _$$Nest$msetEtag(RemoteConfig$ConfigMetadata metadata, String etag) {
        metadata.getClass();
        metadata.etag_ = etag;
    }

    public static void _$$Nest$msetExpirationTimestamp(RemoteConfig$ConfigMetadata metadata,
            Timestamp expirationTimestamp) {
        metadata.getClass();
        metadata.expirationTimestamp_ = expirationTimestamp;
        metadata.bitField0_ |= 2;
    }

    public static void _$$Nest$msetTimestamp(RemoteConfig$ConfigMetadata metadata, Timestamp timestamp) {
        metadata.getClass();
        metadata.timestamp_ = timestamp;
        metadata.bitField0_ |= 1;
    }

    @Override
    public final java.lang.Object dynamicMethod(
            GeneratedMessageLite$MethodToInvoke methodToInvoke,
            java.lang.Object arg0,
            java.lang.Object arg1) {

        switch (methodToInvoke.ordinal()) {
            case 1:
                return null;
            case 2:
                java.lang.Object[] objects;
                objects =  new java.lang.Object[]{
                        "bitField0_",
                        "etag_",
                        "timestamp_",
                        "expirationTimestamp_"
                    };
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, 
                        "\u0000\u0003\u0000\u0001\u0002\u0004\u0003\u0000\u0000"
                        + "\u0000\u0002\u0208\u0003\u1009\u0000\u0004\u1009\u0001", 
                        objects);
            case 3:
                return new RemoteConfig$ConfigMetadata();
            case 4:
                return new RemoteConfig$ConfigMetadata$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (RemoteConfig$ConfigMetadata.class) {
                        tmpPARSER = PARSER;
                        if (tmpPARSER == null) {
                            tmpPARSER = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = tmpPARSER;
                        }
                    }
                }
                return tmpPARSER;
            case 0:
                return (byte) 1;
        }
        throw new UnsupportedOperationException();
    }


    public final Timestamp getExpirationTimestamp() {
        Timestamp tmpTimestamp = expirationTimestamp_;
        if (tmpTimestamp == null) {
            tmpTimestamp = Timestamp.getDefaultInstance();
        }
        return tmpTimestamp;
    }

    public final boolean hasExpirationTimestamp() {
        return (bitField0_ & 2) != 0;
    }


}
