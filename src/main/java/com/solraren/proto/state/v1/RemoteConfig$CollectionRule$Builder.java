/*
 * Builder for RemoteConfig$CollectionRule with no logic of its own.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$CollectionRule$Builder extends GeneratedMessageLite$Builder implements
        MessageLiteOrBuilder {
    /**
     * The message's dynamicMethod passes its default CollectionRule here, and the base builder
     * starts from that message.
     */
    public RemoteConfig$CollectionRule$Builder(GeneratedMessageLite lite) {
        super(lite);
    }
}
