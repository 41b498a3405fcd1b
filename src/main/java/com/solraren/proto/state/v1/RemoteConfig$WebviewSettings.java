package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$WebviewSettings extends GeneratedMessageLite<RemoteConfig$WebviewSettings, RemoteConfig$WebviewSettings$Builder> implements MessageLiteOrBuilder {
    private static final RemoteConfig$WebviewSettings DEFAULT_INSTANCE;
    private static volatile Parser<RemoteConfig$WebviewSettings> PARSER = null;
    public static final int TAG_ID_FIELD_NUMBER = 1;
    private int bitField0_;
    private String tagId_ = "";

    static {
        DEFAULT_INSTANCE = new RemoteConfig$WebviewSettings();
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$WebviewSettings.class, RemoteConfig$WebviewSettings.DEFAULT_INSTANCE);
    }

    public static void _$$Nest$msetTagId(RemoteConfig$WebviewSettings settings, String tagId) {
        // rejects a null tag id
        tagId.getClass();
        settings.bitField0_ |= 1;
        settings.tagId_ = tagId;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(RemoteConfig$WebviewSettings.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1208\u0000", new Object[]{"bitField0_", "tagId_"});
            case 3:
                return new RemoteConfig$WebviewSettings();
            case 4:
                return new RemoteConfig$WebviewSettings$Builder(RemoteConfig$WebviewSettings.DEFAULT_INSTANCE);
            case 5:
                return RemoteConfig$WebviewSettings.DEFAULT_INSTANCE;
            case 6:
                Parser<RemoteConfig$WebviewSettings> parser = RemoteConfig$WebviewSettings.PARSER;
                if (parser == null) {
                    synchronized (RemoteConfig$WebviewSettings.class) {
                        parser = RemoteConfig$WebviewSettings.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite$DefaultInstanceBasedParser<>();
                            RemoteConfig$WebviewSettings.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static RemoteConfig$WebviewSettings$Builder newBuilder() {
        return (RemoteConfig$WebviewSettings$Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
