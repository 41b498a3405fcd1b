/*
 * Builder for LegacyHeapSdkState messages, relying entirely on the protobuf lite base builder.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LegacyState$LegacyHeapSdkState$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * LegacyHeapSdkState's dynamicMethod supplies its shared default instance here.
    */
   public LegacyState$LegacyHeapSdkState$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
