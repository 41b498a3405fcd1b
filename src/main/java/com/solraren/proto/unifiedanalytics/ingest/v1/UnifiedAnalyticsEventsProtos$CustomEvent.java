package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.Map;

public final class UnifiedAnalyticsEventsProtos$CustomEvent extends
    GeneratedMessageLite<
        UnifiedAnalyticsEventsProtos$CustomEvent, UnifiedAnalyticsEventsProtos$CustomEvent$Builder> implements
    MessageLiteOrBuilder {
  private static volatile Parser PARSER;
  public static final int NAME_FIELD_NUMBER = 1;
  private String name_ = "";
  public static final int PROPERTIES_FIELD_NUMBER = 2;
  private MapFieldLite properties_ = MapFieldLite.EMPTY_MAP_FIELD;

  // Replaces the shared immutable map with a mutable copy before handing it out.
  public static MapFieldLite _$$Nest$mgetMutablePropertiesMap(UnifiedAnalyticsEventsProtos$CustomEvent event) {
    MapFieldLite properties = event.properties_;
    if (!properties.isMutable) {
      event.properties_ = properties.mutableCopy();
    }
    return event.properties_;
  }

  public static void _$$Nest$msetName(UnifiedAnalyticsEventsProtos$CustomEvent event, String value) {
    event.name_ = value;
  }

  public final String getName() {
    return name_;
  }

  public final Map getPropertiesMap() {
    return Collections.unmodifiableMap(properties_);
  }
  public static UnifiedAnalyticsEventsProtos$CustomEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UnifiedAnalyticsEventsProtos$CustomEvent$Builder newBuilder() {
    return (UnifiedAnalyticsEventsProtos$CustomEvent$Builder) DEFAULT_INSTANCE.createBuilder();
  }

  private static final UnifiedAnalyticsEventsProtos$CustomEvent DEFAULT_INSTANCE;
  static {
    UnifiedAnalyticsEventsProtos$CustomEvent defaultInstance = new UnifiedAnalyticsEventsProtos$CustomEvent();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UnifiedAnalyticsEventsProtos$CustomEvent.class, defaultInstance);
  }

  @SuppressWarnings({"unused", "unchecked", "fallthrough"})
  @Override
  public final Object dynamicMethod(
      GeneratedMessageLite$MethodToInvoke method,
      Object arg0, Object arg1) {
    // Cases follow the ordinal order of MethodToInvoke.
    switch (method.ordinal()) {
      case 0: {
        return (byte) 1;
      }
      case 1: {
        return null;
      }
      case 2: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "name_",
          "properties_",
          UnifiedAnalyticsEventsProtos$CustomEvent$PropertiesDefaultEntryHolder.defaultEntry,
        };
        String info =
            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0001\u0000\u0000\u0001\u0208\u00022";
        return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3: {
        return new UnifiedAnalyticsEventsProtos$CustomEvent();
      }
      case 4: {
        return new UnifiedAnalyticsEventsProtos$CustomEvent$Builder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (UnifiedAnalyticsEventsProtos$CustomEvent.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER =
                  parser =
                      new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }


}
