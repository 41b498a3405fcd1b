/*
 * Builder for RemoteConfig$ApiErrors messages; it declares only a constructor, so all building
 * behaviour comes from the protobuf lite base builder.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$ApiErrors$Builder extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {
    public RemoteConfig$ApiErrors$Builder(GeneratedMessageLite lite) {
        super(lite);
    }
}
