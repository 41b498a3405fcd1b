package com.solraren.proto.state.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.ArrayList;
import java.util.List;

public final class RemoteConfig$ApiErrors extends GeneratedMessageLite<
        RemoteConfig$ApiErrors, RemoteConfig$ApiErrors$Builder> implements
        MessageLiteOrBuilder {
    public static final int COLLECTION_RULES_FIELD_NUMBER = 2;
    public static final int COLLECT_STANDARD_HEADERS_FIELD_NUMBER = 1;
    
    private static volatile Parser PARSER;
    private static final RemoteConfig$ApiErrors DEFAULT_INSTANCE =
            new RemoteConfig$ApiErrors();
    
    private boolean collectStandardHeaders_;
    private Internal$ProtobufList collectionRules_ =
            GeneratedMessageLite.emptyProtobufList();
    
    public static RemoteConfig$ApiErrors$Builder newBuilder() {
        return (RemoteConfig$ApiErrors$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(
                RemoteConfig$ApiErrors.class, DEFAULT_INSTANCE);
    }

    public static void _$$Nest$maddAllCollectionRules(RemoteConfig$ApiErrors errors, ArrayList list) {
        Internal$ProtobufList tmpList = errors.collectionRules_;
        // the list is shared until first modified, so copy it before adding
        if (!((AbstractProtobufList) tmpList).isMutable) {
            errors.collectionRules_ = GeneratedMessageLite.mutableCopy(tmpList);
        }
        AbstractMessageLite.addAll(list, errors.collectionRules_);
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
                        "collectStandardHeaders_",
                        "collectionRules_",
                        RemoteConfig$CollectionRule.class 
                    };
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, 
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001"
                        + "\u0000\u0001\u0007\u0002\u001b", 
                        objects);
            case 3:
                return new RemoteConfig$ApiErrors();
            case 4:
                return new RemoteConfig$ApiErrors$Builder(
                        DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (RemoteConfig$ApiErrors.class) {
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
    
    public final List getCollectionRulesList() {
        return collectionRules_;
    }
}
