/*
 * Builder for SessionOrPageviewInfo messages; all building behaviour is inherited from the
 * protobuf lite base builder.
 */
package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$Builder;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LegacyState$LegacyHeapSdkState$SessionOrPageviewInfo$Builder extends GeneratedMessageLite$Builder implements MessageLiteOrBuilder {
   /**
    * SessionOrPageviewInfo's dynamicMethod creates this from its shared default instance.
    */
   public LegacyState$LegacyHeapSdkState$SessionOrPageviewInfo$Builder(GeneratedMessageLite defaultInstance) {
      super(defaultInstance);
   }
}
