/*
 * Builds Value messages; State$Value.newBuilder reaches this class through createBuilder, which
 * runs dynamicMethod's builder case.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class State$Value$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    /**
     * Always receives State$Value's shared DEFAULT_INSTANCE, which the protobuf base builder uses
     * as its starting message.
     */
    public State$Value$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
