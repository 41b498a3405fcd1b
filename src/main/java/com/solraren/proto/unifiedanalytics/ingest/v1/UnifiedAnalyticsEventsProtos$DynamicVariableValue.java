package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Value of a dynamic variable, held in the {@code kind} oneof as either a string or an integer.
 */
public final class UnifiedAnalyticsEventsProtos$DynamicVariableValue extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$DynamicVariableValue, Advice$Builder> implements MessageLiteOrBuilder {
  private int kindCase_ = 0;
  private Object kind_;
  public static final int STRING_FIELD_NUMBER = 1;
  public static final int INTEGER_FIELD_NUMBER = 2;
  private static final UnifiedAnalyticsEventsProtos$DynamicVariableValue DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  public UnifiedAnalyticsEventsProtos$DynamicVariableValue() {
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte)1;
      case 1:
        return null;
      case 2:
        Object[] fields = new Object[]{"kind_", "kindCase_"};
        String info = "\0\u0002\u0001\0\u0001\u0002\u0002\0\0\0\u0001\u023b\0\u00025\0";
        return newMessageInfo(DEFAULT_INSTANCE, info, fields);
      case 3:
        return new UnifiedAnalyticsEventsProtos$DynamicVariableValue();
      case 4:
        return new Advice$Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized(UnifiedAnalyticsEventsProtos$DynamicVariableValue.class) {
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
    UnifiedAnalyticsEventsProtos$DynamicVariableValue defaultInstance = new UnifiedAnalyticsEventsProtos$DynamicVariableValue();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$DynamicVariableValue.class, defaultInstance);
  }
}
