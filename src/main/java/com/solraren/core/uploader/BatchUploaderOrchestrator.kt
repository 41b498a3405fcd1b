/*
 * Runs at most one background upload loop and starts or stops it as observed SDK state changes.
 * Processing start, processing stop and config changes pass the new state to updateUploadStatus.
 * It launches the loop when collection is enabled and the SDK isn't fully stopped, and cancels it
 * otherwise. The running flag prevents a second loop. Each cycle waits, checks the network and the
 * base URL, and uploads stored batches. The result of that cycle sets the next wait.
 */
package com.solraren.core.uploader

import com.solraren.core.datastore.DataStoreService
import com.solraren.core.statemanager.SdkStateManager
import com.solraren.core.statemanager.SdkStateObserver
import com.solraren.core.statemanager.SdkStateSubscriber
import com.solraren.core.statemanager.model.SdkState
import com.solraren.core.statemanager.model.SdkState.Change
import com.solraren.core.util.CsqLogger
import com.solraren.core.util.NetworkStatus
import com.google.android.gms.tasks.zzac
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class BatchUploaderOrchestrator(
    val uploaderService: zzac,
    val dataStoreUploaderOperations: DataStoreService,
    val stateManager: SdkStateManager,
    val networkStatus: NetworkStatus,
) : SdkStateObserver {
    val uploadInterval: Long = stateManager.paConfig.uploader.uploadIntervalMillis
    val standardInterval = uploadInterval
    /**
     * Skipped or failed cycles wait four times longer, e.g. a 30000 ms interval backs off to
     * 120000 ms.
     */
    val backoffInterval = standardInterval * 4
    /**
     * A parallelism of one keeps upload work on this scope from running concurrently.
     */
    val uploadScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    var uploadJob: Job? = null
    /**
     * It is set before launching and cleared before cancelling, so the loop condition and repeated
     * start requests both see the current status.
     */
    val running = AtomicBoolean(false)
    val logger = CsqLogger

    private suspend fun batchUploadLoop() {
        var interval = standardInterval
        // Checking running as well as isActive lets the loop exit once the flag clears, even if
        // cancellation hasn't arrived yet.
        while (coroutineContext.isActive && running.get()) {
            // The wait comes first, so the first upload happens one interval after start, not
            // right away.
            delay(interval)
            val baseUrl =
                stateManager.currentState().pipelines.unifiedAnalyticsEvents.uploadBaseURL

            // A cycle needs both a connection and a configured base URL; either one missing skips
            // it.
            val noConnect =
                !(networkStatus.isNetworkConnected && baseUrl != null)

            if (noConnect) {
                val reasonMessage =
                    when {
                        baseUrl == null -> "no valid base URL configured"
                        else -> "no active network connection"
                    }
                logger.i("Upload cycle skipped \u2013 $reasonMessage. CSQ will try again later.")
                // A skipped cycle backs off just like a failed upload.
                interval = backoffInterval
            } else {
                val succeeded =
                    uploaderService.uploadAllBatches(
                        dataStore = dataStoreUploaderOperations,
                        sdkState = stateManager.currentState(),
                        baseUrl = baseUrl,
                        batchSize = 200,
                        maxBatchSizeBytes = 1048576,
                    )

                // One successful cycle is enough to drop back from backoff to the normal interval.
                interval = if (succeeded) standardInterval else backoffInterval
            }
        }
    }

    override fun onIdentitySet(
        orchestrator: SdkStateManager,
        oldAndNew: Change,
    ) {
        /* NO-OP */
    }

    override fun onSessionStarted(
        orchestrator: SdkStateManager,
        oldAndNew: Change,
    ) {
        /* NO-OP */
    }

    override fun onUserCreated(
        orchestrator: SdkStateManager,
        oldAndNew: Change,
    ) {
        /* NO-OP */
    }

    override fun onProcessingStarted(
        orchestrator: SdkStateManager,
        service: List<SdkStateSubscriber>,
        oldAndNew: Change,
    ) {
        updateUploadStatus(oldAndNew.current)
    }

    override fun onProcessingStopped(
        orchestrator: SdkStateManager,
        service: List<SdkStateSubscriber>,
        oldAndNew: Change,
    ) {
        updateUploadStatus(oldAndNew.current)
    }

    override fun onConfigChanged(
        orchestrator: SdkStateManager,
        oldAndNew: Change,
    ) {
        updateUploadStatus(oldAndNew.current)
    }

    override fun onConsentRevoked(
        orchestrator: SdkStateManager,
        oldAndNew: Change,
    ) {
        /* NO-OP */
    }

    override fun onScreenViewRecorded(
        orchestrator: SdkStateManager,
        oldAndNew: Change,
    ) {
        /* NO-OP */
    }

    override fun onInAppFeaturesStateUpdated(
        orchestrator: SdkStateManager,
        oldAndNew: Change,
    ) {
        /* NO-OP */
    }

    override fun onTrackingStarted(
        orchestrator: SdkStateManager,
        service: List<SdkStateSubscriber>,
        oldAndNew: Change,
    ) {
        /* NO-OP */
    }

    override fun onTrackingStopped(
        orchestrator: SdkStateManager,
        service: List<SdkStateSubscriber>,
        oldAndNew: Change,
    ) {
        /* NO-OP */
    }

    fun updateUploadStatus(state: SdkState) {
        // Either condition alone stops uploading.
        if (state.isFullyStopped() || !state.pipelines.unifiedAnalyticsEvents.enabledForCollection) {
            logger.d("BatchUploaderOrchestrator: Condition not met - state.isFullyStopped: ${state.isFullyStopped()}  enabledForCollection is ${state.pipelines.unifiedAnalyticsEvents.enabledForCollection}.")
            // getAndSet lets only the caller that flips true to false cancel and clear the job.
            if (running.getAndSet(false)) {
                uploadJob?.cancel()
                uploadJob = null
            }
        } else {
            // compareAndSet makes sure only one job is launched, even when several callbacks
            // arrive close together.
            if (running.compareAndSet(false, true)) {
                uploadJob =
                    uploadScope.launch {
                        batchUploadLoop()
                    }
                logger.d("UploaderOrchestrator started with upload interval: $uploadInterval ms")
            } else {
                logger.w("Upload orchestrator is already running. Call to startUploading will be ignored.")
            }
        }
    }

    init {
        // Registering here means callbacks can arrive right after construction. Nothing uploads
        // until updateUploadStatus sees a state that qualifies.
        stateManager.addObserver(this)
    }
}
