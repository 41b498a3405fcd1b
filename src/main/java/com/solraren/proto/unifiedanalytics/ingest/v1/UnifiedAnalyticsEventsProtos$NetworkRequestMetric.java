package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.api.Advice$Builder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.Internal$ProtobufList;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

/**
 * Metric of a network request: url, method, status code, source, response body
 * attributes, matching body content and request/response timestamps.
 */
public final class UnifiedAnalyticsEventsProtos$NetworkRequestMetric extends GeneratedMessageLite<UnifiedAnalyticsEventsProtos$NetworkRequestMetric, Advice$Builder> implements MessageLiteOrBuilder {
  private int bitField0_;
  public static final int URL_FIELD_NUMBER = 2;
  private String url_;
  public static final int HTTP_METHOD_FIELD_NUMBER = 3;
  private String httpMethod_;
  public static final int STATUS_CODE_FIELD_NUMBER = 6;
  private int statusCode_;
  public static final int SOURCE_FIELD_NUMBER = 17;
  private String source_;
  public static final int PLAIN_RESPONSE_BODY_ATTRIBUTES_FIELD_NUMBER = 22;
  private MapFieldLite plainResponseBodyAttributes_;
  public static final int MATCHING_BODY_CONTENT_FIELD_NUMBER = 24;
  private Internal$ProtobufList matchingBodyContent_;
  public static final int REQUEST_START_TIMESTAMP_FIELD_NUMBER = 25;
  private Timestamp requestStartTimestamp_;
  public static final int RESPONSE_END_TIMESTAMP_FIELD_NUMBER = 26;
  private Timestamp responseEndTimestamp_;
  private static final UnifiedAnalyticsEventsProtos$NetworkRequestMetric DEFAULT_INSTANCE;
  private static volatile Parser PARSER;

  public UnifiedAnalyticsEventsProtos$NetworkRequestMetric() {
    this.url_ = "";
    this.httpMethod_ = "";
    this.plainResponseBodyAttributes_ = MapFieldLite.EMPTY_MAP_FIELD;
    this.source_ = "";
    this.matchingBodyContent_ = emptyProtobufList();
  }

  @Override
  public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
    switch (method.ordinal()) {
      case 0:
        return (byte)1;
      case 1:
        return null;
      case 2:
        Object[] fields = new Object[]{"bitField0_", "url_", "httpMethod_", "statusCode_", "source_", "plainResponseBodyAttributes_", UnifiedAnalyticsEventsProtos$NetworkRequestMetric$PlainResponseBodyAttributesDefaultEntryHolder.defaultEntry, "matchingBodyContent_", "requestStartTimestamp_", "responseEndTimestamp_"};
        String info = "\0\b\0\u0001\u0002\u001a\b\u0001\u0001\0\u0002\u0208\u0003\u0208\u0006\u000b\u0011\u0208\u00162\u0018\u021a\u0019\u1009\0\u001a\u1009\u0001";
        return newMessageInfo(DEFAULT_INSTANCE, info, fields);
      case 3:
        return new UnifiedAnalyticsEventsProtos$NetworkRequestMetric();
      case 4:
        return new Advice$Builder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        Parser parser = PARSER;
        if (parser == null) {
          synchronized(UnifiedAnalyticsEventsProtos$NetworkRequestMetric.class) {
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
    UnifiedAnalyticsEventsProtos$NetworkRequestMetric defaultInstance = new UnifiedAnalyticsEventsProtos$NetworkRequestMetric();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsEventsProtos$NetworkRequestMetric.class, defaultInstance);
  }
}
