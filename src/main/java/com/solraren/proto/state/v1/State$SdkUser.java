package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

public final class State$SdkUser extends GeneratedMessageLite<State$SdkUser, State$SdkUser$Builder> implements MessageLiteOrBuilder {
    public static final int DXA_PROJECT_ID_FIELD_NUMBER = 4;
    public static final int IDENTITY_FIELD_NUMBER = 3;
    public static final int JAVASCRIPT_COMPATIBLE_USER_ID_FIELD_NUMBER = 2;
    private static final State$SdkUser DEFAULT_INSTANCE = new State$SdkUser();
    private static volatile Parser PARSER = null;
    public static final int PA_ENVIRONMENT_ID_FIELD_NUMBER = 5;
    public static final int SESSION_COUNT_FIELD_NUMBER = 9;
    public static final int SESSION_FIELD_NUMBER = 8;
    public static final int USER_EXPIRATION_DATE_FIELD_NUMBER = 7;
    public static final int VISITOR_ID_FIELD_NUMBER = 1;
    private int bitField0_;
    private long dxaProjectId_;
    private long javascriptCompatibleUserId_;
    private long paEnvironmentId_;
    private long sessionCount_;
    private State$SdkSession session_;
    private Timestamp userExpirationDate_;
    private String visitorId_ = "";
    private String identity_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(State$SdkUser.class, DEFAULT_INSTANCE);
    }

    // Accessors used by the builder to mutate fields and their presence bits.
    public static void _$$Nest$mclearSession(State$SdkUser user) {
        user.session_ = null;
        user.bitField0_ &= ~0x20;
    }

    public static void _$$Nest$msetDxaProjectId(State$SdkUser user, long dxaProjectId) {
        user.bitField0_ |= 4;
        user.dxaProjectId_ = dxaProjectId;
    }

    public static void _$$Nest$msetIdentity(State$SdkUser user, String identity) {
        user.getClass();
        user.bitField0_ |= 2;
        user.identity_ = identity;
    }

    public static void _$$Nest$msetJavascriptCompatibleUserId(State$SdkUser user, long javascriptCompatibleUserId) {
        user.javascriptCompatibleUserId_ = javascriptCompatibleUserId;
    }

    public static void _$$Nest$msetPaEnvironmentId(State$SdkUser user, long paEnvironmentId) {
        user.bitField0_ |= 8;
        user.paEnvironmentId_ = paEnvironmentId;
    }

    public static void _$$Nest$msetSession(State$SdkUser user, State$SdkSession session) {
        user.getClass();
        user.session_ = session;
        user.bitField0_ |= 0x20;
    }

    public static void _$$Nest$msetSessionCount(State$SdkUser user, long sessionCount) {
        user.sessionCount_ = sessionCount;
    }

    public static void _$$Nest$msetUserExpirationDate(State$SdkUser user, Timestamp userExpirationDate) {
        user.getClass();
        user.userExpirationDate_ = userExpirationDate;
        user.bitField0_ |= 0x10;
    }

    public static void _$$Nest$msetVisitorId(State$SdkUser user, String visitorId) {
        user.getClass();
        user.bitField0_ |= 1;
        user.visitorId_ = visitorId;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke invoke, Object argument, Object argument2) {
        int method = invoke.ordinal();
        if (method == 0) {
            return (byte) 1;
        }
        if (method == 1) {
            return null;
        }
        if (method == 2) {
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0001\u0001\t\b\u0000\u0000\u0000\u0001\u1208\u0000\u0002\u0002\u0003\u1208\u0001\u0004\u1002\u0002\u0005\u1002\u0003\u0007\u1009\u0004\b\u1009\u0005\t\u0002", new Object[]{"bitField0_", "visitorId_", "javascriptCompatibleUserId_", "identity_", "dxaProjectId_", "paEnvironmentId_", "userExpirationDate_", "session_", "sessionCount_"});
        }
        if (method == 3) {
            return new State$SdkUser();
        }
        if (method == 4) {
            return new State$SdkUser$Builder(DEFAULT_INSTANCE);
        }
        if (method == 5) {
            return DEFAULT_INSTANCE;
        }
        if (method == 6) {
            Parser parser = PARSER;
            if (parser == null) {
                synchronized (State$SdkUser.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
        throw new UnsupportedOperationException();
    }

    public static State$SdkUser getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final long getDxaProjectId() {
        return this.dxaProjectId_;
    }

    public final String getIdentity() {
        return this.identity_;
    }

    public final long getJavascriptCompatibleUserId() {
        return this.javascriptCompatibleUserId_;
    }

    public final long getPaEnvironmentId() {
        return this.paEnvironmentId_;
    }

    public final State$SdkSession getSession() {
        State$SdkSession state$SdkSession = this.session_;
        return state$SdkSession == null ? State$SdkSession.getDefaultInstance() : state$SdkSession;
    }

    public final long getSessionCount() {
        return this.sessionCount_;
    }

    public final Timestamp getUserExpirationDate() {
        Timestamp timestamp = this.userExpirationDate_;
        return timestamp == null ? Timestamp.getDefaultInstance() : timestamp;
    }

    public final String getVisitorId() {
        return this.visitorId_;
    }

    public final boolean hasDxaProjectId() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasIdentity() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasPaEnvironmentId() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasSession() {
        return (this.bitField0_ & 32) != 0;
    }

    public final boolean hasVisitorId() {
        return (this.bitField0_ & 1) != 0;
    }
}
