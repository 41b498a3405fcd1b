/*
 * Builder that starts from whatever default instance it is given and adds nothing beyond what
 * GeneratedMessageLite$Builder inherits.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$ProjectConfig$Builder extends GeneratedMessageLite$Builder
    implements MessageLiteOrBuilder {

    public RemoteConfig$ProjectConfig$Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
