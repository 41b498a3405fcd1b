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

public final class RemoteConfig$MaskingRulesFullMasking
        extends GeneratedMessageLite<RemoteConfig$MaskingRulesFullMasking, RemoteConfig$MaskingRulesFullMasking$Builder>
        implements MessageLiteOrBuilder {
    public static final int APP_FIELD_NUMBER = 1;
    private static final RemoteConfig$MaskingRulesFullMasking DEFAULT_INSTANCE;
    public static final int FLUTTER_PLUGIN_FIELD_NUMBER = 3;
    private static volatile Parser PARSER = null;
    public static final int SDK_FIELD_NUMBER = 2;
    private Internal$ProtobufList app_;
    private Internal$ProtobufList flutterPlugin_;
    private Internal$ProtobufList sdk_;

    public RemoteConfig$MaskingRulesFullMasking() {
        this.app_ = GeneratedMessageLite.emptyProtobufList();
        this.sdk_ = GeneratedMessageLite.emptyProtobufList();
        this.flutterPlugin_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static void _$$Nest$maddAllApp(RemoteConfig$MaskingRulesFullMasking masking, Iterable values) {
        Internal$ProtobufList list = masking.app_;
        // Copy the shared immutable list before adding to it
        if (!((AbstractProtobufList) list).isMutable) {
            masking.app_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(values, masking.app_);
    }

    public static void _$$Nest$maddAllFlutterPlugin(RemoteConfig$MaskingRulesFullMasking masking, Iterable values) {
        Internal$ProtobufList list = masking.flutterPlugin_;
        if (!((AbstractProtobufList) list).isMutable) {
            masking.flutterPlugin_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(values, masking.flutterPlugin_);
    }

    public static void _$$Nest$maddAllSdk(RemoteConfig$MaskingRulesFullMasking masking, Iterable values) {
        Internal$ProtobufList list = masking.sdk_;
        if (!((AbstractProtobufList) list).isMutable) {
            masking.sdk_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(values, masking.sdk_);
    }

    public static RemoteConfig$MaskingRulesFullMasking$Builder newBuilder() {
        return (RemoteConfig$MaskingRulesFullMasking$Builder) DEFAULT_INSTANCE.createBuilder();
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\u0003\0\u0001\u021a\u0002\u021a\u0003\u021a", new Object[]{"app_", "sdk_", "flutterPlugin_"});
            }
            case 3: {
                return new RemoteConfig$MaskingRulesFullMasking();
            }
            case 4: {
                return new RemoteConfig$MaskingRulesFullMasking$Builder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser parser = PARSER;
                if(parser == null) {
                    synchronized(RemoteConfig$MaskingRulesFullMasking.class) {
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

    public final List getAppList() {
        return this.app_;
    }

    public final List getFlutterPluginList() {
        return this.flutterPlugin_;
    }

    public final List getSdkList() {
        return this.sdk_;
    }

    static {
        RemoteConfig$MaskingRulesFullMasking defaultInstance = new RemoteConfig$MaskingRulesFullMasking();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$MaskingRulesFullMasking.class, defaultInstance);
    }
}
