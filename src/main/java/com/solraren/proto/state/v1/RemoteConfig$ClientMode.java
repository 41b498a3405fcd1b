package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$ClientMode extends GeneratedMessageLite<RemoteConfig$ClientMode,
        RemoteConfig$ClientMode$Builder>
        implements MessageLiteOrBuilder {
    private static volatile Parser PARSER;
    public static final int SNAPSHOT_ENDPOINT_FIELD_NUMBER = 2;
    public static final int SNAPSHOT_FIELD_NUMBER = 1;
    private static final RemoteConfig$ClientMode DEFAULT_INSTANCE =
            new RemoteConfig$ClientMode();
    private boolean snapshot_;
    private String snapshotEndpoint_ = "";

    public static RemoteConfig$ClientMode$Builder newBuilder() {
        return (RemoteConfig$ClientMode$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(
                RemoteConfig$ClientMode.class,
                DEFAULT_INSTANCE);
    }

    public static void _$$Nest$msetSnapshot(RemoteConfig$ClientMode mode, boolean snapshot) {
        mode.snapshot_ = snapshot;
    }

    public static void _$$Nest$msetSnapshotEndpoint(RemoteConfig$ClientMode mode, String snapshotEndpoint) {
        mode.getClass();
        snapshotEndpoint.getClass();
        mode.snapshotEndpoint_ = snapshotEndpoint;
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
                        "snapshot_",
                        "snapshotEndpoint_"
                    };
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, 
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000"
                        + "\u0000\u0001\u0007\u0002\u0208", 
                        objects);
            case 3:
                return new RemoteConfig$ClientMode();
            case 4:
                return new RemoteConfig$ClientMode$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser tmpPARSER = PARSER;
                if (tmpPARSER == null) {
                    synchronized (RemoteConfig$ClientMode.class) {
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
}
