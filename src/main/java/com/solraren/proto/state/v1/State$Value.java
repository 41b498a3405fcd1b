package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class State$Value extends GeneratedMessageLite<State$Value, State$Value$Builder> implements MessageLiteOrBuilder {
    private static final State$Value DEFAULT_INSTANCE = new State$Value();
    public static final int STRING_FIELD_NUMBER = 1;
    private static volatile Parser PARSER = null;
    private String string_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(State$Value.class, DEFAULT_INSTANCE);
    }

    // Accessor used by the builder to set the string field.
    public static void _$$Nest$msetString(State$Value value, String string) {
        value.getClass();
        string.getClass();
        value.string_ = string;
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
            return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", new Object[]{"string_"});
        }
        if (method == 3) {
            return new State$Value();
        }
        if (method == 4) {
            return new State$Value$Builder(DEFAULT_INSTANCE);
        }
        if (method == 5) {
            return DEFAULT_INSTANCE;
        }
        if (method == 6) {
            Parser parser = PARSER;
            if (parser == null) {
                synchronized (State$Value.class) {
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

    public final String getString() {
        return this.string_;
    }

    public static State$Value getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static State$Value$Builder newBuilder() {
        return (State$Value$Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
