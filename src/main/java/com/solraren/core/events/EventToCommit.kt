/*
 * Bundles a committed event with its batch header and SDK state; EventSource.onCommit passes all
 * three values to every consumer.
 */
package com.solraren.core.events

import com.solraren.core.statemanager.model.SdkState
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos

internal data class EventToCommit(
    val event: UnifiedAnalyticsEnvelopeProtos.Event,
    val batchHeader: UnifiedAnalyticsEnvelopeProtos.BatchHeader,
    val state: SdkState
)
