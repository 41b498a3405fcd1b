/*
 * Assembles a complete fallback remote configuration proto with a project id of -1 and a single
 * project config: bucket 100, session timeout 1_800_000 and opt-out by default.
 */
package com.solraren.core.config.model

import com.solraren.proto.state.v1.RemoteConfig

/**
 * Every value is fixed, so each call returns an equal, fully built configuration.
 */
internal fun default_(builder: RemoteConfig.RemoteConfiguration.Builder) = RemoteConfig.RemoteConfiguration.newBuilder()
    .setCsProjectId(-1L)
    .setProjectConfigurations(
        RemoteConfig.RemoteConfiguration.ProjectConfigurations.newBuilder()
            .setProjectConfig(
                RemoteConfig.ProjectConfig.newBuilder()
                    .setBucket(100)
                    .setSessionTimeout(1_800_000)
                    .setOptOutByDefault(true)
                    .build(),
            ).build(),
    ).build()
