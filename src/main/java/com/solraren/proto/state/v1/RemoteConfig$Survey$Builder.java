/*
 * Protobuf lite builder for Survey messages; Survey.newBuilder gets one through createBuilder,
 * which the dynamicMethod builder case constructs.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$Survey$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    public RemoteConfig$Survey$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
