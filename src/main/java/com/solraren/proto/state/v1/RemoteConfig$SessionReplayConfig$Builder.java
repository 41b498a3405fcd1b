/*
 * Builder type for RemoteConfig$SessionReplayConfig messages, resting entirely on the
 * protobuf-lite base builder.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$SessionReplayConfig$Builder extends GeneratedMessageLite$Builder
        implements MessageLiteOrBuilder {
    /**
     * The parameter accepts any GeneratedMessageLite, so callers must supply the matching default
     * instance.
     */
    public RemoteConfig$SessionReplayConfig$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
