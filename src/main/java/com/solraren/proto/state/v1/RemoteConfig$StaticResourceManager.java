package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$StaticResourceManager extends GeneratedMessageLite<RemoteConfig$StaticResourceManager, RemoteConfig$StaticResourceManager$Builder> implements MessageLiteOrBuilder {
    public static final int ENABLED_FIELD_NUMBER = 1;
    public static final int ENDPOINT_FIELD_NUMBER = 2;
    private static final RemoteConfig$StaticResourceManager DEFAULT_INSTANCE;
    private static volatile Parser<RemoteConfig$StaticResourceManager> PARSER;
    private boolean enabled_;
    private String endpoint_ = "";

    public static void _$$Nest$msetEnabled(RemoteConfig$StaticResourceManager manager, boolean value) {
        manager.enabled_ = value;
    }

    public static void _$$Nest$msetEndpoint(RemoteConfig$StaticResourceManager manager, String value) {
        // rejects null
        value.getClass();
        manager.endpoint_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objects = {"enabled_", "endpoint_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0007\u0002\u0208", objects);
            case 3:
                return new RemoteConfig$StaticResourceManager();
            case 4:
                return new RemoteConfig$StaticResourceManager$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RemoteConfig$StaticResourceManager> parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteConfig$StaticResourceManager.class) {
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
        RemoteConfig$StaticResourceManager remoteConfig$StaticResourceManager = new RemoteConfig$StaticResourceManager();
        DEFAULT_INSTANCE = remoteConfig$StaticResourceManager;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$StaticResourceManager.class, remoteConfig$StaticResourceManager);
    }

    public static RemoteConfig$StaticResourceManager$Builder newBuilder() {
        return (RemoteConfig$StaticResourceManager$Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
