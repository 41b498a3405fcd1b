package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractProtobufList;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Interaction event with its element nodes, source properties, callback name,
 * placeholder text, page index and serialized hierarchy.
 */
public final class UnifiedAnalyticsEventsProtos$InteractionEvent extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$InteractionEvent, UnifiedAnalyticsEventsProtos$InteractionEvent$Builder> implements MessageLiteOrBuilder {
  private int bitField0_;
  public static final int NODES_FIELD_NUMBER = 1;
  private Internal$ProtobufList nodes_;
  public static final int SOURCE_PROPERTIES_FIELD_NUMBER = 2;
  private MapFieldLite sourceProperties_;
  public static final int CALLBACK_NAME_FIELD_NUMBER = 3;
  private String callbackName_;
  public static final int PLACEHOLDER_TEXT_FIELD_NUMBER = 4;
  private String placeholderText_;
  public static final int PAGE_INDEX_FIELD_NUMBER = 5;
  private long pageIndex_;
  public static final int SERIALIZED_HIERARCHY_FIELD_NUMBER = 6;
  private String serializedHierarchy_;
  private static final UnifiedAnalyticsEventsProtos$InteractionEvent DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  public UnifiedAnalyticsEventsProtos$InteractionEvent() {
    this.sourceProperties_ = MapFieldLite.EMPTY_MAP_FIELD;
    this.nodes_ = emptyProtobufList();
    this.callbackName_ = "";
    this.placeholderText_ = "";
    this.serializedHierarchy_ = "";
  }

  public final Internal$ProtobufList getNodesList() {
    return this.nodes_;
  }

  public final boolean hasCallbackName() {
    return (this.bitField0_ & 1) != 0;
  }

  public final String getCallbackName() {
    return this.callbackName_;
  }

  public final boolean hasPlaceholderText() {
    return (this.bitField0_ & 2) != 0;
  }

  public final String getPlaceholderText() {
    return this.placeholderText_;
  }

  public final boolean hasPageIndex() {
    return (this.bitField0_ & 4) != 0;
  }

  public final long getPageIndex() {
    return this.pageIndex_;
  }

  public final boolean hasSerializedHierarchy() {
    return (this.bitField0_ & 8) != 0;
  }

  public final String getSerializedHierarchy() {
    return this.serializedHierarchy_;
  }

  public final Map getSourcePropertiesMap() {
    return Collections.unmodifiableMap(this.sourceProperties_);
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte)1;
      case 1:
        return null;
      case 2:
        Object[] fields = new Object[]{"bitField0_", "nodes_", UnifiedAnalyticsCommonProtos$ElementNode.class, "sourceProperties_", UnifiedAnalyticsEventsProtos$InteractionEvent$SourcePropertiesDefaultEntryHolder.defaultEntry, "callbackName_", "placeholderText_", "pageIndex_", "serializedHierarchy_"};
        String info = "\0\u0006\0\u0001\u0001\u0006\u0006\u0001\u0001\0\u0001\u001b\u00022\u0003\u1208\0\u0004\u1208\u0001\u0005\u1002\u0002\u0006\u1208\u0003";
        return newMessageInfo(DEFAULT_INSTANCE, info, fields);
      case 3:
        return new UnifiedAnalyticsEventsProtos$InteractionEvent();
      case 4:
        return new UnifiedAnalyticsEventsProtos$InteractionEvent$Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized(UnifiedAnalyticsEventsProtos$InteractionEvent.class) {
            parser = PARSER;
            if (parser == null) {
              parser = (Parser)(PARSER = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE));
            }
          }
        }

        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }

  static {
    UnifiedAnalyticsEventsProtos$InteractionEvent defaultInstance = new UnifiedAnalyticsEventsProtos$InteractionEvent();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$InteractionEvent.class, defaultInstance);
  }

  // Appends the given nodes, first replacing the list with a mutable copy if needed.
  public static void _$$Nest$maddAllNodes(UnifiedAnalyticsEventsProtos$InteractionEvent event, ArrayList list) {
    Internal$ProtobufList nodes = event.nodes_;
    if (!((AbstractProtobufList) nodes).isMutable) {
      event.nodes_ = GeneratedMessageLite.mutableCopy(nodes);
    }
    AbstractMessageLite.addAll(list, event.nodes_);
  }

  // Returns the source properties map, first replacing it with a mutable copy if needed.
  public static MapFieldLite _$$Nest$mgetMutableSourcePropertiesMap(UnifiedAnalyticsEventsProtos$InteractionEvent event) {
    MapFieldLite sourceProperties = event.sourceProperties_;
    if (!sourceProperties.isMutable) {
      event.sourceProperties_ = sourceProperties.mutableCopy();
    }
    return event.sourceProperties_;
  }

  public static UnifiedAnalyticsEventsProtos$InteractionEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UnifiedAnalyticsEventsProtos$InteractionEvent$Builder newBuilder() {
    return (UnifiedAnalyticsEventsProtos$InteractionEvent$Builder)DEFAULT_INSTANCE.createBuilder();
  }
}
