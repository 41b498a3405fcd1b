/*
 * Builder for Value messages, whose only field is a string; it relies on the protobuf lite base
 * builder.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LegacyState$LegacyHeapSdkState$Value$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * Value's dynamicMethod creates this from its shared default instance.
    */
   public LegacyState$LegacyHeapSdkState$Value$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
