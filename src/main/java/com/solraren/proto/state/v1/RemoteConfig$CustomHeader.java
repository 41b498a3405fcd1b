package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$CustomHeader
        extends GeneratedMessageLite<RemoteConfig$CustomHeader, RemoteConfig$CustomHeader$Builder>
        implements MessageLiteOrBuilder {
    public static final int ENCRYPTED_FIELD_NUMBER = 2;
    public static final int HEADER_NAME_FIELD_NUMBER = 1;
    private static final RemoteConfig$CustomHeader DEFAULT_INSTANCE;
    private static volatile Parser PARSER = null;
    public static final int TYPE_FIELD_NUMBER = 3;
    private boolean encrypted_;
    private String headerName_;
    private String type_;

    public RemoteConfig$CustomHeader() {
        this.headerName_ = "";
        this.type_ = "";
    }

    public static void _$$Nest$msetEncrypted(RemoteConfig$CustomHeader header, boolean encrypted) {
        header.encrypted_ = encrypted;
    }

    public static void _$$Nest$msetHeaderName(RemoteConfig$CustomHeader header, String headerName) {
        header.getClass();
        headerName.getClass();
        header.headerName_ = headerName;
    }

    public static void _$$Nest$msetType(RemoteConfig$CustomHeader header, String type) {
        header.getClass();
        type.getClass();
        header.type_ = type;
    }

    public static RemoteConfig$CustomHeader$Builder newBuilder() {
        return (RemoteConfig$CustomHeader$Builder) DEFAULT_INSTANCE.createBuilder();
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
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\0\u0001\u0003\u0003\0\0\0\u0001\u0208\u0002\u0007\u0003\u0208", new Object[]{"headerName_", "encrypted_", "type_"});
            }
            case 3: {
                return new RemoteConfig$CustomHeader();
            }
            case 4: {
                return new RemoteConfig$CustomHeader$Builder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser parser = PARSER;
                if(parser == null) {
                    synchronized(RemoteConfig$CustomHeader.class) {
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

    static {
        RemoteConfig$CustomHeader defaultInstance = new RemoteConfig$CustomHeader();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$CustomHeader.class, defaultInstance);
    }
}
