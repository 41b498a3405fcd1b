/*
 * Protobuf lite builder for VoiceOfCustomer messages; it adds no members of its own.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$VoiceOfCustomer$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
    /**
     * The base builder takes the message's default instance as the starting point for what it
     * builds.
     */
    public RemoteConfig$VoiceOfCustomer$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
