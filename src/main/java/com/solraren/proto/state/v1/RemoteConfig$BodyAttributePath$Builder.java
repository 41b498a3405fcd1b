/*
 * Builder for RemoteConfig$BodyAttributePath that adds nothing beyond a constructor, leaving every
 * building step to the protobuf lite base class.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RemoteConfig$BodyAttributePath$Builder extends GeneratedMessageLite$Builder implements
        MessageLiteOrBuilder {
    public RemoteConfig$BodyAttributePath$Builder(GeneratedMessageLite lite) {
        super(lite);
    }
}
