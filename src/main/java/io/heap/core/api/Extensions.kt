/*
 * Decides whether the legacy event pipeline runs: the service mode must not be stopped and legacy
 * event collection must be enabled.
 */
package io.heap.core.api

import com.solraren.core.statemanager.model.SdkState
import java.util.regex.Pattern

private val pattern: Pattern = Pattern.compile("(?<=;\\[)([^=\\]]+)(?:=(.*?))?(?=];)")

internal fun SdkState.shouldEnableLegacyEventPipeline(): Boolean =
    paMode != SdkState.ServiceMode.STOPPED &&
        pipelines.legacyPAEvents.enabledForCollection
