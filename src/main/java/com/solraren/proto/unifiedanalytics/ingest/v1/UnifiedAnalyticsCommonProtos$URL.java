package com.solraren.proto.unifiedanalytics.ingest.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * <pre>
 * Decomposed raw URL into its individual domain, path and query info.
 * </pre>
 */
public final class UnifiedAnalyticsCommonProtos$URL extends GeneratedMessageLite<UnifiedAnalyticsCommonProtos$URL, UnifiedAnalyticsCommonProtos$URL$Builder> implements MessageLiteOrBuilder {
   public static final int DOMAIN_FIELD_NUMBER = 1;
   private String domain_;
   public static final int PATH_FIELD_NUMBER = 2;
   private String path_;
   public static final int QUERY_FIELD_NUMBER = 3;
   private String query_;
   public static final int HASH_FIELD_NUMBER = 4;
   private String hash_;
   private static final UnifiedAnalyticsCommonProtos$URL DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   public UnifiedAnalyticsCommonProtos$URL() {
      this.domain_ = "";
      this.path_ = "";
      this.query_ = "";
      this.hash_ = "";
   }

   public final String getDomain() {
      return this.domain_;
   }

   /**
    * <pre>
    * e.g "/artists/drake"
    * </pre>
    */
   public final String getPath() {
      return this.path_;
   }

   /**
    * <pre>
    * query string defining various parameters, for instance: "?zoo=bar&a=b.
    * </pre>
    */
   public final String getQuery() {
      return this.query_;
   }

   /**
    * <pre>
    * uri fragment, for instance "#hash"
    * </pre>
    */
   public final String getHash() {
      return this.hash_;
   }

   public static void _$$Nest$msetDomain(UnifiedAnalyticsCommonProtos$URL url, String domain) {
      url.domain_ = domain;
   }

   public static void _$$Nest$msetHash(UnifiedAnalyticsCommonProtos$URL url, String hash) {
      url.hash_ = hash;
   }

   public static void _$$Nest$msetPath(UnifiedAnalyticsCommonProtos$URL url, String path) {
      url.path_ = path;
   }

   public static void _$$Nest$msetQuery(UnifiedAnalyticsCommonProtos$URL url, String query) {
      url.query_ = query;
   }

   public static UnifiedAnalyticsCommonProtos$URL getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static UnifiedAnalyticsCommonProtos$URL$Builder newBuilder() {
      return (UnifiedAnalyticsCommonProtos$URL$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      // dispatched by the ordinal of the requested method
      switch(method.ordinal()) {
      case 3:
         return new UnifiedAnalyticsCommonProtos$URL();
      case 4:
         return new UnifiedAnalyticsCommonProtos$URL$Builder(DEFAULT_INSTANCE);
      case 2:
         Object[] objects = new Object[]{"domain_", "path_", "query_", "hash_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\u0004\0\0\u0001\u0004\u0004\0\0\0\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208", objects);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(UnifiedAnalyticsCommonProtos$URL.class) {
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

   static {
      UnifiedAnalyticsCommonProtos$URL defaultInstance = new UnifiedAnalyticsCommonProtos$URL();
      GeneratedMessageLite.registerDefaultInstance(UnifiedAnalyticsCommonProtos$URL.class, defaultInstance);
      DEFAULT_INSTANCE = defaultInstance;
   }
}
