package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$CsInAppConfig
        extends GeneratedMessageLite<RemoteConfig$CsInAppConfig, RemoteConfig$CsInAppConfig$Builder>
        implements MessageLiteOrBuilder {
    public static final int ACTIVATION_KEY_FIELD_NUMBER = 2;
    private static final RemoteConfig$CsInAppConfig DEFAULT_INSTANCE;
    public static final int ENABLED_FIELD_NUMBER = 1;
    private static volatile Parser PARSER;
    private String activationKey_;
    private boolean enabled_;

    public RemoteConfig$CsInAppConfig() {
        this.activationKey_ = "";
    }

    public static void _$$Nest$msetActivationKey(RemoteConfig$CsInAppConfig config, String activationKey) {
        config.getClass();
        activationKey.getClass();
        config.activationKey_ = activationKey;
    }

    public static void _$$Nest$msetEnabled(RemoteConfig$CsInAppConfig config, boolean enabled) {
        config.enabled_ = enabled;
    }

    public static RemoteConfig$CsInAppConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RemoteConfig$CsInAppConfig$Builder newBuilder() {
        return (RemoteConfig$CsInAppConfig$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
        switch(method.ordinal()) {
            case 0: {
                return Byte.valueOf(((byte)1));
            }
            case 1: {
                return null;
            }
            case 2: {
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\0\0\u0001\u0007\u0002\u0208", new Object[]{"enabled_", "activationKey_"});
            }
            case 3: {
                return new RemoteConfig$CsInAppConfig();
            }
            case 4: {
                return new RemoteConfig$CsInAppConfig$Builder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser parser = PARSER;
                if(parser == null) {
                    synchronized(RemoteConfig$CsInAppConfig.class) {
                        parser = PARSER;
                        if(parser == null) {
                            parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public final String getActivationKey() {
        return this.activationKey_;
    }

    public final boolean getEnabled() {
        return this.enabled_;
    }

    static {
        RemoteConfig$CsInAppConfig defaultInstance = new RemoteConfig$CsInAppConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$CsInAppConfig.class, defaultInstance);
    }
}
