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

public final class RemoteConfig$MaskingRules
        extends GeneratedMessageLite<RemoteConfig$MaskingRules, RemoteConfig$MaskingRules$Builder>
        implements MessageLiteOrBuilder {
    public static final int FULL_MASKING_FIELD_NUMBER = 1;
    public static final int IMAGE_MASKING_FIELD_NUMBER = 3;
    private static final RemoteConfig$MaskingRules DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int TEXT_MASKING_FIELD_NUMBER = 2;
    private int bitField0_;
    private RemoteConfig$MaskingRulesFullMasking fullMasking_;
    private Internal$ProtobufList imageMasking_;
    private Internal$ProtobufList textMasking_;

    public RemoteConfig$MaskingRules() {
        this.textMasking_ = GeneratedMessageLite.emptyProtobufList();
        this.imageMasking_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static void _$$Nest$maddAllImageMasking(RemoteConfig$MaskingRules rules, Iterable values) {
        Internal$ProtobufList list = rules.imageMasking_;
        // Copy the shared immutable list before adding to it
        if (!((AbstractProtobufList) list).isMutable) {
            rules.imageMasking_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(values, rules.imageMasking_);
    }

    public static void _$$Nest$maddAllTextMasking(RemoteConfig$MaskingRules rules, Iterable values) {
        Internal$ProtobufList list = rules.textMasking_;
        if (!((AbstractProtobufList) list).isMutable) {
            rules.textMasking_ = GeneratedMessageLite.mutableCopy(list);
        }
        AbstractMessageLite.addAll(values, rules.textMasking_);
    }

    public static void _$$Nest$msetFullMasking(RemoteConfig$MaskingRules rules,
            RemoteConfig$MaskingRulesFullMasking fullMasking) {
        rules.getClass();
        rules.fullMasking_ = fullMasking;
        rules.bitField0_ |= 1;
    }

    public static RemoteConfig$MaskingRules$Builder newBuilder() {
        return (RemoteConfig$MaskingRules$Builder) DEFAULT_INSTANCE.createBuilder();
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
                Object[] objects = new Object[6];
                objects[0] = "bitField0_";
                objects[1] = "fullMasking_";
                objects[2] = "textMasking_";
                objects[3] = RemoteConfig$MaskingRulesTextMasking.class;
                objects[4] = "imageMasking_";
                objects[5] = RemoteConfig$MaskingRulesImageMasking.class;
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0003\u0003\0\u0002\0\u0001\u1009\0\u0002\u001b\u0003\u001b", objects);
            }
            case 3: {
                return new RemoteConfig$MaskingRules();
            }
            case 4: {
                return new RemoteConfig$MaskingRules$Builder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser parser = PARSER;
                if(parser == null) {
                    synchronized(RemoteConfig$MaskingRules.class) {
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

    public final List getImageMaskingList() {
        return this.imageMasking_;
    }

    public final List getTextMaskingList() {
        return this.textMasking_;
    }

    static {
        RemoteConfig$MaskingRules defaultInstance = new RemoteConfig$MaskingRules();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$MaskingRules.class, defaultInstance);
    }
}
