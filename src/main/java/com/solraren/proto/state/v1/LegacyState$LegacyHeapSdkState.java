package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.Timestamp;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

public final class LegacyState$LegacyHeapSdkState extends GeneratedMessageLite<LegacyState$LegacyHeapSdkState, LegacyState$LegacyHeapSdkState$Builder> implements MessageLiteOrBuilder {
   public static final int ENV_ID_FIELD_NUMBER = 1;
   public static final int IDENTITY_FIELD_NUMBER = 3;
   public static final int LAST_OBSERVED_VERSION_FIELD_NUMBER = 7;
   public static final int PROPERTIES_FIELD_NUMBER = 4;
   public static final int SESSION_EXPIRATION_DATE_FIELD_NUMBER = 10;
   public static final int SESSION_INFO_FIELD_NUMBER = 8;
   public static final int UNATTRIBUTED_PAGEVIEW_INFO_FIELD_NUMBER = 9;
   public static final int USER_ID_FIELD_NUMBER = 2;
   private static final LegacyState$LegacyHeapSdkState DEFAULT_INSTANCE = new LegacyState$LegacyHeapSdkState();
   private static volatile Parser PARSER;
   private int bitField0_;
   private String envId_ = "";
   private String identity_ = "";
   private ApplicationInfo lastObservedVersion_;
   private MapFieldLite properties_;
   private Timestamp sessionExpirationDate_;
   private SessionOrPageviewInfo sessionInfo_;
   private SessionOrPageviewInfo unattributedPageviewInfo_;
   private String userId_ = "";

   static {
      GeneratedMessageLite.registerDefaultInstance(LegacyState$LegacyHeapSdkState.class, DEFAULT_INSTANCE);
   }

   public LegacyState$LegacyHeapSdkState() {
      this.properties_ = MapFieldLite.EMPTY_MAP_FIELD;
   }

   public static LegacyState$LegacyHeapSdkState parseFrom(FileInputStream stream) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
      switch(method.ordinal()) {
      case 0:
         return (byte)1;
      case 1:
         return null;
      case 2:
         // Field names in schema order, followed by the encoded message layout
         Object[] fields = new Object[]{"bitField0_", "envId_", "userId_", "identity_", "properties_", LegacyState$LegacyHeapSdkState$PropertiesDefaultEntryHolder.defaultEntry, "lastObservedVersion_", "sessionInfo_", "unattributedPageviewInfo_", "sessionExpirationDate_"};
         return newMessageInfo(DEFAULT_INSTANCE, "\0\b\0\u0001\u0001\n\b\u0001\0\0\u0001\u0208\u0002\u1208\0\u0003\u1208\u0001\u00042\u0007\u1009\u0005\b\u1009\u0002\t\u1009\u0003\n\u1009\u0004", fields);
      case 3:
         return new LegacyState$LegacyHeapSdkState();
      case 4:
         return new LegacyState$LegacyHeapSdkState$Builder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         // Lazily created parser, double-checked under the class lock
         Parser parser = PARSER;
         if (parser == null) {
            synchronized (LegacyState$LegacyHeapSdkState.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public final String getEnvId() {
      return this.envId_;
   }

   public final String getIdentity() {
      return this.identity_;
   }

   public final ApplicationInfo getLastObservedVersion() {
      ApplicationInfo stored = this.lastObservedVersion_;
      ApplicationInfo result = stored;
      if (stored == null) {
         result = ApplicationInfo.getDefaultInstance();
      }

      return result;
   }

   public final Map getPropertiesMap() {
      return Collections.unmodifiableMap(this.properties_);
   }

   public final SessionOrPageviewInfo getSessionInfo() {
      SessionOrPageviewInfo stored = this.sessionInfo_;
      SessionOrPageviewInfo result = stored;
      if (stored == null) {
         result = SessionOrPageviewInfo.getDefaultInstance();
      }

      return result;
   }

   public final String getUserId() {
      return this.userId_;
   }

   public final boolean hasIdentity() {
      boolean present;
      if ((this.bitField0_ & 2) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean hasLastObservedVersion() {
      boolean present;
      if ((this.bitField0_ & 32) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean hasSessionInfo() {
      boolean present;
      if ((this.bitField0_ & 4) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public final boolean hasUserId() {
      boolean present;
      if ((this.bitField0_ & 1) != 0) {
         present = true;
      } else {
         present = false;
      }

      return present;
   }

   public static final class ApplicationInfo extends GeneratedMessageLite<ApplicationInfo, LegacyState$LegacyHeapSdkState$ApplicationInfo$Builder> implements MessageLiteOrBuilder {
      public static final int IDENTIFIER_FIELD_NUMBER = 2;
      public static final int NAME_FIELD_NUMBER = 1;
      private static final ApplicationInfo DEFAULT_INSTANCE = new ApplicationInfo();
      private static volatile Parser PARSER;
      public static final int VERSION_STRING_FIELD_NUMBER = 3;
      private int bitField0_;
      private String identifier_ = "";
      private String name_ = "";
      private String versionString_ = "";

      static {
         GeneratedMessageLite.registerDefaultInstance(ApplicationInfo.class, DEFAULT_INSTANCE);
      }

      public static ApplicationInfo getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
         switch(method.ordinal()) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            Object[] fields = new Object[]{"bitField0_", "name_", "identifier_", "versionString_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\0\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\u1208\0\u0002\u1208\u0001\u0003\u1208\u0002", fields);
         case 3:
            return new ApplicationInfo();
         case 4:
            return new LegacyState$LegacyHeapSdkState$ApplicationInfo$Builder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (ApplicationInfo.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public final String getVersionString() {
         return this.versionString_;
      }
   }

   public static final class SessionOrPageviewInfo extends GeneratedMessageLite<SessionOrPageviewInfo, LegacyState$LegacyHeapSdkState$SessionOrPageviewInfo$Builder> implements MessageLiteOrBuilder {
      public static final int ID_FIELD_NUMBER = 1;
      private static final SessionOrPageviewInfo DEFAULT_INSTANCE = new SessionOrPageviewInfo();
      private static volatile Parser PARSER;
      public static final int TIME_FIELD_NUMBER = 2;
      private int bitField0_;
      private String id_ = "";
      private Timestamp time_;

      static {
         GeneratedMessageLite.registerDefaultInstance(SessionOrPageviewInfo.class, DEFAULT_INSTANCE);
      }

      public static SessionOrPageviewInfo getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
         switch(method.ordinal()) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            Object[] fields = new Object[]{"bitField0_", "id_", "time_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u0208\u0002\u1009\0", fields);
         case 3:
            return new SessionOrPageviewInfo();
         case 4:
            return new LegacyState$LegacyHeapSdkState$SessionOrPageviewInfo$Builder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (SessionOrPageviewInfo.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public final Timestamp getTime() {
         Timestamp stored = this.time_;
         Timestamp result = stored;
         if (stored == null) {
            result = Timestamp.getDefaultInstance();
         }

         return result;
      }
   }

   public static final class Value extends GeneratedMessageLite<Value, LegacyState$LegacyHeapSdkState$Value$Builder> implements MessageLiteOrBuilder {
      private static final Value DEFAULT_INSTANCE = new Value();
      private static volatile Parser PARSER;
      public static final int STRING_FIELD_NUMBER = 1;
      private String string_ = "";

      static {
         GeneratedMessageLite.registerDefaultInstance(Value.class, DEFAULT_INSTANCE);
      }

      public static Value getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      @Override
      public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke method, Object arg0, Object arg1) {
         switch(method.ordinal()) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            Object[] fields = new Object[]{"string_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", fields);
         case 3:
            return new Value();
         case 4:
            return new LegacyState$LegacyHeapSdkState$Value$Builder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (Value.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new GeneratedMessageLite$DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            throw new UnsupportedOperationException();
         }
      }

      public final String getString() {
         return this.string_;
      }
   }
}
