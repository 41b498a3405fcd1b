package com.solraren.proto.state.v1;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite$DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RemoteConfig$RemoteConfiguration
        extends GeneratedMessageLite<RemoteConfig$RemoteConfiguration, RemoteConfig$RemoteConfiguration$Builder>
        implements MessageLiteOrBuilder {
    public static final int CS_PROJECT_ID_FIELD_NUMBER = 1;
    private static final RemoteConfig$RemoteConfiguration DEFAULT_INSTANCE;
    public static final int ENVIRONMENT_ID_FIELD_NUMBER = 3;
    private static volatile Parser PARSER;
    public static final int PROJECT_CONFIGURATIONS_FIELD_NUMBER = 2;
    private int bitField0_;
    private long csProjectId_;
    private ProjectConfigurations projectConfigurations_;
    private String environmentId_ = "";

    public static void _$$Nest$msetCsProjectId(RemoteConfig$RemoteConfiguration configuration, long value) {
        configuration.csProjectId_ = value;
    }

    public static void _$$Nest$msetEnvironmentId(RemoteConfig$RemoteConfiguration configuration, String value) {
        value.getClass();
        configuration.bitField0_ |= 2;
        configuration.environmentId_ = value;
    }

    public static void _$$Nest$msetProjectConfigurations(RemoteConfig$RemoteConfiguration configuration,
            ProjectConfigurations value) {
        configuration.projectConfigurations_ = value;
        configuration.bitField0_ |= 1;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int ordinal = methodToInvoke.ordinal();
        switch (ordinal) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE,
                        "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\u1009\u0000\u0003\u1208\u0001",
                        new Object[]{"bitField0_", "csProjectId_", "projectConfigurations_", "environmentId_"});
            case 3:
                return new RemoteConfig$RemoteConfiguration();
            case 4:
                return new RemoteConfig$RemoteConfiguration$Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (RemoteConfig$RemoteConfiguration.class) {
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

    public final long getCsProjectId() {
        return this.csProjectId_;
    }

    public final String getEnvironmentId() {
        return this.environmentId_;
    }

    public final ProjectConfigurations getProjectConfigurations() {
        ProjectConfigurations projectConfigurations = this.projectConfigurations_;
        return projectConfigurations == null ? ProjectConfigurations.getDefaultInstance() : projectConfigurations;
    }

    public final boolean hasEnvironmentId() {
        return (this.bitField0_ & 2) != 0;
    }

    static {
        RemoteConfig$RemoteConfiguration defaultInstance = new RemoteConfig$RemoteConfiguration();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(RemoteConfig$RemoteConfiguration.class, defaultInstance);
    }

    public static final class ProjectConfigurations extends GeneratedMessageLite<ProjectConfigurations, RemoteConfig$RemoteConfiguration$ProjectConfigurations$Builder>
            implements MessageLiteOrBuilder {
        private static final ProjectConfigurations DEFAULT_INSTANCE;
        private static volatile Parser PARSER;
        public static final int PROJECT_CONFIG_FIELD_NUMBER = 1;
        private int bitField0_;
        private RemoteConfig$ProjectConfig projectConfig_;

        public static void _$$Nest$msetProjectConfig(ProjectConfigurations configurations,
                RemoteConfig$ProjectConfig value) {
            configurations.projectConfig_ = value;
            configurations.bitField0_ |= 1;
        }

        @Override
        public final Object dynamicMethod(GeneratedMessageLite$MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            int ordinal = methodToInvoke.ordinal();
            switch (ordinal) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2:
                    return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u1009\u0000", new Object[]{"bitField0_", "projectConfig_"});
                case 3:
                    return new ProjectConfigurations();
                case 4:
                    return new RemoteConfig$RemoteConfiguration$ProjectConfigurations$Builder(DEFAULT_INSTANCE);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized (ProjectConfigurations.class) {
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

        public final RemoteConfig$ProjectConfig getProjectConfig() {
            RemoteConfig$ProjectConfig projectConfig = this.projectConfig_;
            return projectConfig == null ? RemoteConfig$ProjectConfig.getDefaultInstance() : projectConfig;
        }

        static {
            ProjectConfigurations defaultInstance = new ProjectConfigurations();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(ProjectConfigurations.class, defaultInstance);
        }

        public static ProjectConfigurations getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static RemoteConfig$RemoteConfiguration$ProjectConfigurations$Builder newBuilder() {
            return (RemoteConfig$RemoteConfiguration$ProjectConfigurations$Builder) DEFAULT_INSTANCE.createBuilder();
        }
    }

    public static RemoteConfig$RemoteConfiguration getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RemoteConfig$RemoteConfiguration$Builder newBuilder() {
        return (RemoteConfig$RemoteConfiguration$Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
