package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$BodyAttributePath extends GeneratedMessageLite<
        RemoteConfig$BodyAttributePath, RemoteConfig$BodyAttributePath$Builder> implements
        MessageLiteOrBuilder {
    public static final int ENCRYPTED_FIELD_NUMBER = 2;
    public static final int PATH_FIELD_NUMBER = 1;
    public static final int PRIMARY_FIELD_NUMBER = 3;
    public static final int TYPE_FIELD_NUMBER = 4;

    private static volatile Parser PARSER;
    private static final RemoteConfig$BodyAttributePath
            DEFAULT_INSTANCE =
            new RemoteConfig$BodyAttributePath();
    private boolean encrypted_;
    private boolean primary_;
    private String path_ = "";
    private String type_ = "";

    public static RemoteConfig$BodyAttributePath$Builder newBuilder() {
        return (RemoteConfig$BodyAttributePath$Builder)
                DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(
                RemoteConfig$BodyAttributePath.class,
                DEFAULT_INSTANCE);
    }

    public static void _$$Nest$msetEncrypted(RemoteConfig$BodyAttributePath path, boolean encrypted) {
        path.encrypted_ = encrypted;
    }

    public static void _$$Nest$msetPath(RemoteConfig$BodyAttributePath path, String value) {
        path.getClass();
        value.getClass();
        path.path_ = value;
    }

    public static void _$$Nest$msetPrimary(RemoteConfig$BodyAttributePath path, boolean primary) {
        path.primary_ = primary;
    }

    public static void _$$Nest$msetType(RemoteConfig$BodyAttributePath path, String type) {
        path.getClass();
        type.getClass();
        path.type_ = type;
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
                        "path_",
                        "encrypted_",
                        "primary_",
                        "type_"
                    };
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, 
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000"
                        + "\u0000\u0001\u0208\u0002\u0007\u0003\u0007\u0004\u0208", 
                        objects);
            case 3:
                return new RemoteConfig$BodyAttributePath();
            case 4:
                return new RemoteConfig$BodyAttributePath$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (RemoteConfig$BodyAttributePath.class) {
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
}
