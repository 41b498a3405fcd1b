/*
 * Replays work that was held back until the core finished initializing. onCoreInitComplete takes
 * the parked start and queued calls out under a lock, then hands each one to its own dispatcher,
 * outside the lock. Any throwable other than ThreadDeath goes to Bailer. doStart checks the
 * environment ID, builds a PaConfig from the options, applies it, and starts the PA service on the
 * HeapApiImpl. It then wires up sources, the uploader and lifecycle listeners, and passes the
 * session extender and settings to the web view integration whether or not recording started.
 */
package io.heap.core

import android.content.Context
import com.solraren.core.statemanager.model.PaConfig
import com.solraren.core.statemanager.model.SdkState
import io.heap.core.api.HeapApiImpl
import io.heap.core.api.contract.HeapApi
import io.heap.core.api.visibility.AppVisibilityManager
import io.heap.core.api.visibility.CurrentActivityTracker
import io.heap.core.common.bail.Bailer
import io.heap.core.entitlement.LocalEntitlementService
import io.heap.core.entitlement.model.Entitlement
import io.heap.core.logs.HeapLogger
import io.heap.core.web.WebViewIntegrationHandler
import io.heap.core.web.contract.WebViewSettingsHandler
import java.util.Date
import kotlin.collections.ArrayDeque

/**
 * Holds a deferred `startRecording` and other calls made before the core has finished
 * initializing, and replays them once [onCoreInitComplete] runs.
 */
internal object HeapConsumerExecutor {
    /**
     * Guards pendingStart and pendingCalls, which onCoreInitComplete reads and clears as one step.
     */
    private val lock = Any()

    /**
     * A single nullable slot, so at most one parked start is held at a time.
     */
    private var pendingStart: PendingStart? = null
    /**
     * Drained in insertion order by toList, so queued calls are handed to their dispatchers
     * first-in, first-out.
     */
    private val pendingCalls: ArrayDeque<PendingCall> = ArrayDeque()
    @Volatile private var startRequested: Boolean = false
    @Volatile private var coreInitStarted: Boolean = false

    /**
     * Fired from the core's init-complete callback. Makes sure [Heap.heapApi] exists, then hands
     * the deferred start and every queued call to its own dispatcher. Returns early, leaving the
     * queued work in place, if [Heap.heapApi] is still null.
     */
    fun onCoreInitComplete(context: Context) {
        val api: HeapApi
        val startCall: PendingStart?
        val calls: List<PendingCall>
        // The snapshot is taken and the fields are cleared inside the lock, so each parked item is
        // handed off once. The actions themselves run later, outside the lock, so a slow action
        // never holds it.
        synchronized(lock) {
            // Runs before reading Heap.heapApi so the API exists by the time it is checked.
            Heap.ensureHeapApiCreated(context)
            api = Heap.heapApi ?: return
            startCall = pendingStart
            pendingStart = null
            calls = pendingCalls.toList()
            pendingCalls.clear()
        }
        // The start is handed off before the queued calls, but each dispatcher decides when its
        // Runnable actually runs.
        if (startCall != null) {
            startCall.dispatch(
                Runnable {
                    try {
                        // The same api instance from the snapshot is passed to the start and to
                        // every queued call.
                        doStart(api, startCall.envId, startCall.options, startCall.timestamp)
                    } catch (death: ThreadDeath) {
                        // ThreadDeath is rethrown so the thread can still be terminated; every
                        // other throwable is sent to Bailer.
                        throw death
                    } catch (t: Throwable) {
                        Bailer.bail(t)
                    }
                },
            )
        }
        for (call in calls) {
            call.dispatch(
                Runnable {
                    try {
                        // Each call is wrapped separately, so one failing action does not stop the
                        // rest from being dispatched.
                        call.action(api)
                    } catch (death: ThreadDeath) {
                        throw death
                    } catch (t: Throwable) {
                        Bailer.bail(t)
                    }
                },
            )
        }
    }

    /**
     * Throws ClassCastException if api is not a HeapApiImpl. When called from onCoreInitComplete,
     * that exception is caught and passed to Bailer.
     */
    fun doStart(api: HeapApi, envId: String, options: Options, timestamp: Date) {
        api as HeapApiImpl

        // The ID is trimmed, so " 123 " becomes "123" and parses to 123 and recording proceeds.
        // Inputs such as "0", "-5" or "abc" are rejected.
        val trimmedEnvId = envId.trim()
        val envIdLong = trimmedEnvId.toLongOrNull()
        if (trimmedEnvId.isEmpty() || envIdLong == null || envIdLong <= 0) {
            HeapLogger.debug(
                message = "Heap.startRecording was called with an invalid environment ID. Recording will not proceed.",
            )
        } else {
            // Recording will proceed at this point
            val entitlementService = api.entitlementService as LocalEntitlementService
            // The entitlement is looked up with the trimmed ID, not the raw string.
            val entitled = entitlementService.hasEntitlement(trimmedEnvId, Entitlement.PRUNING_WINDOW_OPTION)
            entitlementService.hasEntitlement(trimmedEnvId, Entitlement.INITIAL_METADATA_OPTION)

            // We run the entitlement check here since we now have the Env
            var evaluatedOptions = options
            if (options.pruningLookBackWindow != 6 && !entitled) {
                evaluatedOptions = options.copy()
                HeapLogger.info("The pruningLookBackWindow option requires an entitlement. Please reach out to the support team if you require access to this option.")
            }
            val stateManager = api.stateManager
            // Each disable flag in the options is negated into an enabled flag here, so
            // disableInteractionCapture = true gives interaction enabled = false. uploadInterval
            // is multiplied by 1000L, so 15 becomes 15000.
            val paConfig =
                PaConfig(
                    envId = envIdLong,
                    uploader =
                        PaConfig.Uploader(
                            url = evaluatedOptions.baseUri.toURL(),
                            uploadInterval = evaluatedOptions.uploadInterval * 1000L,
                            messageBatchMessageLimit = evaluatedOptions.messageBatchMessageLimit,
                            maximumBatchCountPerUpload = evaluatedOptions.maximumBatchCountPerUpload,
                        ),
                    behavior =
                        PaConfig.Behavior(
                            restorePreviousSession = evaluatedOptions.restorePreviousSession,
                            clearEventPropertiesOnNewUser = evaluatedOptions.clearEventPropertiesOnNewUser,
                            sessionExpirationTimeInterval = evaluatedOptions.sessionExpirationTimeIntervalMillis,
                            uploadsInBackground = !evaluatedOptions.disableUploadsInBackground,
                        ),
                    identifiers =
                        PaConfig.Identifiers(
                            captureVendorId = evaluatedOptions.captureVendorId,
                            captureAdvertiserId = evaluatedOptions.captureAdvertiserId,
                        ),
                    autocapture =
                        PaConfig.Autocapture(
                            pageview =
                                PaConfig.Autocapture.Pageview(
                                    enabled = !evaluatedOptions.disablePageviewAutocapture,
                                    titleCapture = !evaluatedOptions.disablePageviewTitleCapture,
                                ),
                            interaction =
                                PaConfig.Autocapture.Interaction(
                                    hierarchyCaptureLimit = evaluatedOptions.hierarchyCaptureLimit,
                                    enabled = !evaluatedOptions.disableInteractionCapture,
                                    textCapture = !evaluatedOptions.disableInteractionTextCapture,
                                    accessibilityLabelCapture = !evaluatedOptions.disableInteractionAccessibilityLabelCapture,
                                ),
                            pushNotification =
                                PaConfig.Autocapture.PushNotification(
                                    enabled = !evaluatedOptions.disableNotificationCapture,
                                    titleCapture = !evaluatedOptions.disableNotificationTitleCapture,
                                    bodyCapture = !evaluatedOptions.disableNotificationBodyCapture,
                                ),
                        ),
                    dataManagement =
                        PaConfig.DataManagement(
                            pruningLookBackWindow = evaluatedOptions.pruningLookBackWindow,
                            maximumDatabaseSize = evaluatedOptions.maximumDatabaseSize,
                        ),
                    optionsIdentifier = evaluatedOptions.optionsIdentifier,
                )
            // The same millisecond timestamp is used both when applying the config and when
            // starting the PA service.
            val time = timestamp.time
            // The local config is applied before start is called for the PA service.
            stateManager.applyLocalPaConfig(paConfig, time)
            api.stateManager.start(
                SdkState.Service.PA,
                api.infoBuilder.getBaseLibraryInfo().version,
                timestamp.time,
            )

            // Sources are attached only if the state after start is in TRACKING mode, and
            // attachAll runs on sourceCallbacksExecutor rather than the calling thread.
            if (api.stateManager.currentState().paMode == SdkState.ServiceMode.TRACKING) {
                api.sourceCallbacksExecutor.execute { api.sourceManager.attachAll() }
            }
            // Called whatever PA mode start produced.
            api.attemptUploaderStart()

            // Subscribe to app visibility and current activity changes.
            AppVisibilityManager.addListener(api.appVisibilityStateChangeListener)
            // Listeners are registered only on the valid-ID path, so an invalid ID leaves
            // visibility and activity changes unobserved.
            CurrentActivityTracker.addListener(api.currentActivityTrackerListener)
        }

        // The web view integration is configured whether or not recording started.
        WebViewIntegrationHandler.webViewIntegration?.setSessionExtender(api.sessionExtender)
        (api as? WebViewSettingsHandler)?.let { handler ->
            WebViewIntegrationHandler.webViewIntegration?.applySettings(handler, timestamp)
        }
    }

    /** A `startRecording` call parked until the core has initialized. */
    private data class PendingStart(
        val dispatch: (Runnable) -> Unit,
        val envId: String,
        val options: Options,
        val timestamp: Date,
    )

    /** A call parked until the core has initialized; [dispatch] decides where [action] runs. */
    private data class PendingCall(val dispatch: (Runnable) -> Unit, val action: (HeapApi) -> Unit)
}
