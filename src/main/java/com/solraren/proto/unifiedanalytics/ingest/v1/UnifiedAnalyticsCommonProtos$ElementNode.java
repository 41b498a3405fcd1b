package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.Map;

public final class UnifiedAnalyticsCommonProtos$ElementNode extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$ElementNode, UnifiedAnalyticsCommonProtos$ElementNode$Builder> implements MessageLiteOrBuilder {
   public static final int NODE_NAME_FIELD_NUMBER = 1;
   private String nodeName_;
   public static final int NODE_HTML_CLASS_FIELD_NUMBER = 2;
   private String nodeHtmlClass_;
   public static final int NODE_ID_FIELD_NUMBER = 3;
   private String nodeId_;
   public static final int NODE_TEXT_FIELD_NUMBER = 4;
   private String nodeText_;
   public static final int HREF_FIELD_NUMBER = 5;
   private String href_;
   public static final int ACCESSIBILITY_LABEL_FIELD_NUMBER = 6;
   private String accessibilityLabel_;
   public static final int ATTRIBUTES_FIELD_NUMBER = 7;
   private MapFieldLite attributes_;
   private int bitField0_;
   private static final UnifiedAnalyticsCommonProtos$ElementNode DEFAULT_INSTANCE = new UnifiedAnalyticsCommonProtos$ElementNode();
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$ElementNode() {
      this.attributes_ = MapFieldLite.EMPTY_MAP_FIELD;
      this.nodeName_ = "";
      this.nodeHtmlClass_ = "";
      this.nodeId_ = "";
      this.nodeText_ = "";
      this.href_ = "";
      this.accessibilityLabel_ = "";
   }

   public final String getNodeName() {
      return this.nodeName_;
   }

   public final String getNodeHtmlClass() {
      return this.nodeHtmlClass_;
   }

   public final String getNodeId() {
      return this.nodeId_;
   }

   public final String getNodeText() {
      return this.nodeText_;
   }

   public final String getHref() {
      return this.href_;
   }

   public final String getAccessibilityLabel() {
      return this.accessibilityLabel_;
   }

   // Copies the shared attributes map before handing it out for modification
   public static MapFieldLite _$$Nest$mgetMutableAttributesMap(UnifiedAnalyticsCommonProtos$ElementNode node) {
      MapFieldLite attributes = node.attributes_;
      if (!attributes.isMutable) {
         node.attributes_ = attributes.mutableCopy();
      }

      return node.attributes_;
   }

   public static void _$$Nest$msetAccessibilityLabel(UnifiedAnalyticsCommonProtos$ElementNode node, String accessibilityLabel) {
      accessibilityLabel.getClass();
      node.bitField0_ |= 32;
      node.accessibilityLabel_ = accessibilityLabel;
   }

   public static void _$$Nest$msetNodeId(UnifiedAnalyticsCommonProtos$ElementNode node, String nodeId) {
      nodeId.getClass();
      node.bitField0_ |= 4;
      node.nodeId_ = nodeId;
   }

   public static void _$$Nest$msetNodeName(UnifiedAnalyticsCommonProtos$ElementNode node, String nodeName) {
      nodeName.getClass();
      node.bitField0_ |= 1;
      node.nodeName_ = nodeName;
   }

   public static void _$$Nest$msetNodeText(UnifiedAnalyticsCommonProtos$ElementNode node, String nodeText) {
      nodeText.getClass();
      node.bitField0_ |= 8;
      node.nodeText_ = nodeText;
   }

   public static UnifiedAnalyticsCommonProtos$ElementNode$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$ElementNode$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$ElementNode();
      case 4:
         return new UnifiedAnalyticsCommonProtos$ElementNode$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"bitField0_", "nodeName_", "nodeHtmlClass_", "nodeId_", "nodeText_", "href_", "accessibilityLabel_", "attributes_", UnifiedAnalyticsCommonProtos$ElementNode$AttributesDefaultEntryHolder.defaultEntry};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0007\0\u0001\u0001\u0007\u0007\u0001\0\0\u0001\u1208\0\u0002\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1208\u0004\u0006\u1208\u0005\u00072", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$ElementNode.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case 0:
         return (byte)1;
      case 1:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public final boolean hasNodeName() {
      return (this.bitField0_ & 1) != 0;
   }

   public final boolean hasNodeHtmlClass() {
      return (this.bitField0_ & 2) != 0;
   }

   public final boolean hasNodeId() {
      return (this.bitField0_ & 4) != 0;
   }

   public final boolean hasNodeText() {
      return (this.bitField0_ & 8) != 0;
   }

   public final boolean hasHref() {
      return (this.bitField0_ & 16) != 0;
   }

   public final boolean hasAccessibilityLabel() {
      return (this.bitField0_ & 32) != 0;
   }

   public final Map getAttributesMap() {
      return Collections.unmodifiableMap(this.attributes_);
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$ElementNode.class, DEFAULT_INSTANCE);
   }
}
