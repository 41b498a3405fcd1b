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

public final class RemoteConfig$VoiceOfCustomer extends GeneratedMessageLite<RemoteConfig$VoiceOfCustomer, RemoteConfig$VoiceOfCustomer$Builder> implements MessageLiteOrBuilder {
    private static final RemoteConfig$VoiceOfCustomer DEFAULT_INSTANCE;
    private static volatile Parser<RemoteConfig$VoiceOfCustomer> PARSER = null;
    public static final int SURVEYS_FIELD_NUMBER = 1;
    private Internal$ProtobufList<RemoteConfig$Survey> surveys_ = GeneratedMessageLite.emptyProtobufList();

    static {
        RemoteConfig$VoiceOfCustomer remoteConfig$VoiceOfCustomer = new RemoteConfig$VoiceOfCustomer();
        DEFAULT_INSTANCE = remoteConfig$VoiceOfCustomer;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$VoiceOfCustomer.class, remoteConfig$VoiceOfCustomer);
    }

    public static void _$$Nest$maddAllSurveys(RemoteConfig$VoiceOfCustomer customer, ArrayList<RemoteConfig$Survey> list) {
        Internal$ProtobufList<RemoteConfig$Survey> surveys = customer.surveys_;
        // copy the list first when it is still immutable
        if (!((AbstractProtobufList) surveys).isMutable) {
            customer.surveys_ = GeneratedMessageLite.mutableCopy(surveys);
        }
        AbstractMessageLite.addAll(list, customer.surveys_);
    }

    public final List<RemoteConfig$Survey> getSurveysList() {
        return this.surveys_;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke.ordinal()) {
            case 3:
                return new RemoteConfig$VoiceOfCustomer();
            case 4:
                return new RemoteConfig$VoiceOfCustomer$Builder(DEFAULT_INSTANCE);
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b", new Object[]{"surveys_", RemoteConfig$Survey.class});
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<RemoteConfig$VoiceOfCustomer> parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteConfig$VoiceOfCustomer.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite$DefaultInstanceBasedParser<>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static RemoteConfig$VoiceOfCustomer$Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }
}
