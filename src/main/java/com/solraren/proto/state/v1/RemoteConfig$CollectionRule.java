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

public final class RemoteConfig$CollectionRule extends GeneratedMessageLite<
        RemoteConfig$CollectionRule, RemoteConfig$CollectionRule$Builder> implements
        MessageLiteOrBuilder {

    public static final int BODY_ATTRIBUTE_PATHS_FIELD_NUMBER = 7;
    public static final int BODY_CONTENT_FIELD_NUMBER = 3;
    public static final int COLLECT_QUERY_PARAMS_FIELD_NUMBER = 4;
    public static final int COLLECT_REQUEST_BODY_FIELD_NUMBER = 5;
    public static final int COLLECT_RESPONSE_BODY_FIELD_NUMBER = 6;
    public static final int CUSTOM_HEADERS_FIELD_NUMBER = 8;

    private static volatile Parser PARSER;
    public static final int STATUS_CODE_FIELD_NUMBER = 2;
    public static final int URL_FIELD_NUMBER = 1;
    private static final RemoteConfig$CollectionRule
            DEFAULT_INSTANCE =
            new RemoteConfig$CollectionRule();
    private int bitField0_;
    private boolean collectQueryParams_;
    private boolean collectRequestBody_;
    private boolean collectResponseBody_;
    private int statusCode_;
    private String url_ = "";
    private String bodyContent_ = "";

    private Internal$ProtobufList bodyAttributePaths_ =
            GeneratedMessageLite.emptyProtobufList();
    private Internal$ProtobufList customHeaders_ =
            GeneratedMessageLite.emptyProtobufList();

    public static RemoteConfig$CollectionRule$Builder newBuilder() {
        return (RemoteConfig$CollectionRule$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(
                RemoteConfig$CollectionRule.class,
                DEFAULT_INSTANCE);
    }

    public static void _$$Nest$maddAllBodyAttributePaths(RemoteConfig$CollectionRule rule, ArrayList list) {
        Internal$ProtobufList tmpList = rule.bodyAttributePaths_;
        // the list is shared until first modified, so copy it before adding
        if (!((AbstractProtobufList) tmpList).isMutable) {
            rule.bodyAttributePaths_ = GeneratedMessageLite.mutableCopy(tmpList);
        }
        AbstractMessageLite.addAll(list, rule.bodyAttributePaths_);
    }

    public static void _$$Nest$maddAllCustomHeaders(RemoteConfig$CollectionRule rule, ArrayList list) {
        Internal$ProtobufList tmpList = rule.customHeaders_;
        if (!((AbstractProtobufList) tmpList).isMutable) {
            rule.customHeaders_ = GeneratedMessageLite.mutableCopy(tmpList);
        }
        AbstractMessageLite.addAll(list, rule.customHeaders_);
    }

    public static void _$$Nest$msetBodyContent(RemoteConfig$CollectionRule rule, String bodyContent) {
        rule.getClass();
        bodyContent.getClass();
        rule.bitField0_ |= 4;
        rule.bodyContent_ = bodyContent;
    }

    public static void _$$Nest$msetCollectQueryParams(RemoteConfig$CollectionRule rule, boolean collectQueryParams) {
        rule.collectQueryParams_ = collectQueryParams;
    }

    public static void _$$Nest$msetCollectRequestBody(RemoteConfig$CollectionRule rule, boolean collectRequestBody) {
        rule.collectRequestBody_ = collectRequestBody;
    }

    public static void _$$Nest$msetCollectResponseBody(RemoteConfig$CollectionRule rule, boolean collectResponseBody) {
        rule.collectResponseBody_ = collectResponseBody;
    }

    public static void _$$Nest$msetStatusCode(RemoteConfig$CollectionRule rule, int statusCode) {
        rule.bitField0_ |= 2;
        rule.statusCode_ = statusCode;
    }

    public static void _$$Nest$msetUrl(RemoteConfig$CollectionRule rule, String url) {
        rule.getClass();
        url.getClass();
        rule.bitField0_ |= 1;
        rule.url_ = url;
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
                        "url_",
                        "statusCode_",
                        "bodyContent_",
                        "collectQueryParams_",
                        "collectRequestBody_",
                        "collectResponseBody_",
                        "bodyAttributePaths_",
                        RemoteConfig$BodyAttributePath.class,
                        "customHeaders_",
                        RemoteConfig$CustomHeader.class
                    };
                 return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, 
                        "\u0000\b\u0000\u0001\u0001\b\b\u0000\u0002\u0000\u0001"
                        + "\u1208\u0000\u0002\u1004\u0001\u0003\u1208\u0002\u0004"
                        + "\u0007\u0005\u0007\u0006\u0007\u0007\u001b\b\u001b", 
                        objects);
            case 3:
                return new RemoteConfig$CollectionRule();
            case 4:
                return new RemoteConfig$CollectionRule$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (RemoteConfig$CollectionRule.class) {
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

    public final List getBodyAttributePathsList() {
        return bodyAttributePaths_;
    }

    public final List getCustomHeadersList() {
        return customHeaders_;
    }

}
