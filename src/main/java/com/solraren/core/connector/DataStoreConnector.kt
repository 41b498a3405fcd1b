/*
 * Gates committed analytics events on the current SDK state and hands the accepted ones to an IO
 * coroutine through sendEvent. Tracking must be active and unified-event collection enabled.
 * Rejected events are only logged at debug level.
 */
package com.solraren.core.connector

import com.solraren.core.datastore.DataStoreService
import com.solraren.core.events.EventSource
import com.solraren.core.statemanager.model.SdkState
import com.solraren.core.util.CsqLogger
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class DataStoreConnector(private val dataStore: DataStoreService) : EventSource.Consumer {
    /**
     * SupervisorJob keeps one failed send from cancelling the scope, so later events can still
     * launch.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun eventCommitted(
        event: UnifiedAnalyticsEnvelopeProtos.Event,
        batchHeader: UnifiedAnalyticsEnvelopeProtos.BatchHeader,
        state: SdkState,
    ) {
        // Branches are checked in order, so when nothing is tracking only the first message is
        // logged, whatever the collection flag says.
        when {
            state.isAnythingTracking.not() -> CsqLogger.d("DataStoreConnector: Condition not met - service not running.")
            state.pipelines.unifiedAnalyticsEvents.enabledForCollection.not() ->
                CsqLogger.d(
                    "DataStoreConnector: Condition not met - The collection of the unified analytics events is disabled.",
                )
            else -> coroutineScope.launch {
                sendEvent(event, batchHeader)
            }
        }
    }
}
