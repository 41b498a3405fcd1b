package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$FeatureFlag
        extends GeneratedMessageLite<RemoteConfig$FeatureFlag, RemoteConfig$FeatureFlag$Builder>
        implements MessageLiteOrBuilder {
    public static final int ENABLED_FIELD_NUMBER = 3;
    private static final RemoteConfig$FeatureFlag DEFAULT_INSTANCE;
    public static final int MIN_VERSION_FIELD_NUMBER = 2;
    public static final int NAME_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    private boolean enabled_;
    private String minVersion_;
    private String name_;

    public RemoteConfig$FeatureFlag() {
        this.minVersion_ = "";
        this.name_ = "";
    }

    public static void _$$Nest$msetEnabled(RemoteConfig$FeatureFlag flag, boolean enabled) {
        flag.enabled_ = enabled;
    }

    public static void _$$Nest$msetMinVersion(RemoteConfig$FeatureFlag flag, String minVersion) {
        flag.getClass();
        minVersion.getClass();
        flag.minVersion_ = minVersion;
    }

    public static void _$$Nest$msetName(RemoteConfig$FeatureFlag flag, String name) {
        flag.getClass();
        name.getClass();
        flag.name_ = name;
    }

    public static RemoteConfig$FeatureFlag$Builder newBuilder() {
        return (RemoteConfig$FeatureFlag$Builder) DEFAULT_INSTANCE.createBuilder();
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0208\u0003\u0007", new Object[]{"name_", "minVersion_", "enabled_"});
            }
            case 3: {
                return new RemoteConfig$FeatureFlag();
            }
            case 4: {
                return new RemoteConfig$FeatureFlag$Builder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser parser = PARSER;
                if(parser == null) {
                    synchronized(RemoteConfig$FeatureFlag.class) {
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

    public final boolean getEnabled() {
        return this.enabled_;
    }

    public final String getMinVersion() {
        return this.minVersion_;
    }

    public final String getName() {
        return this.name_;
    }

    static {
        RemoteConfig$FeatureFlag defaultInstance = new RemoteConfig$FeatureFlag();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$FeatureFlag.class, defaultInstance);
    }
}
