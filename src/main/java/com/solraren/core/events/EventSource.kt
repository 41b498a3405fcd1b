package com.solraren.core.events

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.WeakReference
import androidx.window.core.ConsumerAdapter
import com.solraren.core.events.UncommittedEvent.ScreenViewBehavior
import com.solraren.core.statemanager.SdkStateExtendSession
import com.solraren.core.statemanager.SdkStateManager
import com.solraren.core.statemanager.SdkStateObserver
import com.solraren.core.statemanager.model.SdkState
import com.solraren.core.statemanager.model.Source
import com.solraren.core.util.CsqLogger
import com.solraren.core.util.SDKLibraryInfo
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos
import com.google.protobuf.Empty
import com.google.protobuf.Timestamp
import com.lansano.otpublishers.headless.cmp.api.PartialBatchFlushBlock
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The `EventSource` class is a centralized provider of Solraren `Event`s. In order to commit
 * an `Event` to Solraren you must create one using the `EventSource.trackEvent` method.
 */
internal class EventSource(
    private val stateManager: SdkStateManager,
    private val applicationContext: Context,
) {

    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    private val endOfScreenViewManger =
        WeakReference<SdkStateManager>(stateManager)

    private val observer = StateObserver()

    private val screenViewResolver = ConsumerAdapter(19)

    init {
        stateManager.addObserver(observer)
    }

    /**
     * Used as a concurrent set: only the keys are read, so each consumer is notified once however
     * often it is added.
     */
    val consumers = ConcurrentHashMap<Consumer, Any>()


    fun trackEvent(
        block: UnifiedAnalyticsEnvelopeProtos.Event.Builder.() -> Unit,
        screenViewBehavior: UncommittedEvent.ScreenViewBehavior,
        sessionBehavior: SessionBehavior = SessionBehavior.EXTEND_OR_CREATE,
        sourceLibraryInfo: SDKLibraryInfo?,
        timestamp: Date,
        extras: ArrayList<*>? = null,
    ) {
        // A null uncommitted event means the event is dropped; that path only logs at verbose
        // level.
        getUncommittedEvent(screenViewBehavior, sourceLibraryInfo, timestamp, sessionBehavior)?.let { uncommitedEvent ->
            coroutineScope.launch {
                uncommitedEvent.addEvent(block, extras)
            }
        } ?: run {
            val message = when (sessionBehavior) {
                SessionBehavior.EXTEND_IF_ACTIVE ->
                    "the event couldn't be tracked because it used [SessionBehavior.EXTEND_IF_ACTIVE] and there is no active session."

                else -> "the event couldn't be tracked because the SDK isn't tracking"
            }
            // Null when no source library was given, in which case the log shows "null".
            val libraryInfo = sourceLibraryInfo?.toUnifiedAnalytics()?.let {
                "LibraryInfo(name=${it.name}, versionString=${it.versionString}, flavor=${it.flavor}, buildNumber=${it.buildNumber})"
            }
            CsqLogger.v(
                "Discarding the following event as a result of $message: $libraryInfo"
            )
        }
    }

    fun getUncommittedEvent(
        screenViewBehavior: UncommittedEvent.ScreenViewBehavior,
        sourceLibraryInfo: SDKLibraryInfo?,
        creationTime: Date,
        sessionBehavior: SessionBehavior,
    ): UncommittedEvent? {

        // Pairs the session state with the error to log when that state is null; EXTEND_IF_ACTIVE
        // reports NO_SESSION, any other behavior reports NOT_TRACKING.
        val (sessionState, error) = when (sessionBehavior) {
            SessionBehavior.EXTEND_IF_ACTIVE ->
                stateManager.mutate(creationTime.time, SdkStateExtendSession(creationTime.time))?.current
                    ?.takeIf { it.isSessionActive(creationTime.time) } to
                        UncommittedEvent.EventCreationError.NO_SESSION

            else ->
                stateManager.createOrUpdatePartialBatch(creationTime.time)?.current to
                        UncommittedEvent.EventCreationError.NOT_TRACKING
        }

        // An event is only created when the state carries a partial batch header; otherwise the
        // matching error is logged and null is returned.
        val batchAndSession = (sessionState?.sdkUser?.partialBatchHeader?.run {
            val job = PartialBatchFlushBlock(this@EventSource, this, creationTime)

            // The flush job is launched on the main-immediate scope, so it may run before this
            // function returns when called from the main thread.
            coroutineScope.launch(block = job)

            sessionState to this
        } ?: run {
            error?.run {
                val message = when (this) {
                    UncommittedEvent.EventCreationError.NO_SESSION ->
                        "because it used [SessionBehavior.EXTEND_IF_ACTIVE] and there is no active session."

                    UncommittedEvent.EventCreationError.NOT_TRACKING -> "because the SDK isn't tracking"
                }
                CsqLogger.v("The event couldn't be tracked $message")
            }
            null
        }) ?: return null

        return UncommittedEvent(
            state = batchAndSession.first,
            screenViewBehavior = screenViewBehavior,
            screenViewResolver = screenViewResolver,
            sourceLibraryInfo = sourceLibraryInfo,
            timestamp = creationTime,
            commitHandler = this::onCommit,
            batchHeader = batchAndSession.second,
            eventHeader = buildHeader(sourceLibraryInfo, creationTime),
            coroutineScope = coroutineScope,
            context = applicationContext,
        )
    }

    /**
     * Every registered consumer receives each committed event; iteration follows the concurrent
     * map's key view, so consumers added or removed meanwhile may or may not be seen.
     */
    private fun onCommit(eventToCommit: EventToCommit) {
        consumers.keys.forEach {
            it.eventCommitted(eventToCommit.event, eventToCommit.batchHeader, eventToCommit.state)
        }
    }

    private fun buildHeader(
        sourceLibraryInfo: SDKLibraryInfo?,
        creationTime: Date,
    ): UnifiedAnalyticsEnvelopeProtos.EventHeader {
        val eventHeader = UnifiedAnalyticsEnvelopeProtos.EventHeader.newBuilder().apply {
            eventInfo = UnifiedAnalyticsEnvelopeProtos.EventInfo.newBuilder().apply {
                id = UnifiedAnalyticsCommonProtos.EventIdentifier.newBuilder().buildRandom()
                time = Timestamp.newBuilder().fromTime(creationTime.time)
                systemUptime = Timestamp.newBuilder().apply {
                    val milliseconds = SystemClock.elapsedRealtime()
                    
                    seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds)
                    // Only the sub-second remainder goes into nanos, e.g. 12345 ms gives seconds
                    // 12 and nanos 345000000.
                    nanos = TimeUnit.MILLISECONDS.toNanos(milliseconds % 1_000).toInt()
                }.build()
                sourceLibraryInfo?.let {
                    this.sourceLibrary = it.toUnifiedAnalytics()
                }
            }.build()
        }.build()

        return eventHeader
    }

    /**
     * Only screen view and session start changes produce events; the other callbacks are
     * intentionally empty.
     */
    private inner class StateObserver : SdkStateObserver {
        override fun onScreenViewRecorded(manager: SdkStateManager, change: SdkState.Change) {
            // Nothing is tracked when the state has no last screen view.
            val screenView = change.current.lastScreenViewEvent ?: return
            // Source library info is forwarded only for autocaptured screen views.
            val sourceLibraryInfo = (screenView.source as? Source.Autocaptured)?.sourceLibraryInfo

            trackEvent(
                block = {},
                screenViewBehavior = ScreenViewBehavior.UseProvided(screenView.screenViewInfo),
                sourceLibraryInfo = sourceLibraryInfo,
                timestamp = Date(change.timestamp),
            )

        }

        override fun onSessionStarted(manager: SdkStateManager, change: SdkState.Change) {
            trackEvent(
                block = {
                    sessionStart = Empty.newBuilder().build()
                },
                screenViewBehavior = ScreenViewBehavior.OmitScreenView,
                sourceLibraryInfo = null,
                timestamp = Date(change.timestamp),
            )
        }

        override fun onConsentRevoked(manager: SdkStateManager, change: SdkState.Change) {
        }

        override fun onProcessingStarted(manager: SdkStateManager, service: ProcessingService<*>, change: SdkState.Change) {}

        override fun onProcessingStopped(manager: SdkStateManager, service: ProcessingService<*>, change: SdkState.Change) {}

        override fun onUserCreated(
            manager: SdkStateManager,
            change: SdkState.Change
        ) {
        }

        override fun onIdentitySet(
            manager: SdkStateManager,
            change: SdkState.Change,
        ) {
        }

        override fun onConfigChanged(
            manager: SdkStateManager,
            change: SdkState.Change,
        ) {
        }

        override fun onTrackingStarted(
            manager: SdkStateManager,
            service: ProcessingService<*>,
            change: SdkState.Change
        ) {
        }

        override fun onTrackingStopped(
            manager: SdkStateManager,
            service: ProcessingService<*>,
            change: SdkState.Change
        ) {
        }

        override fun onInAppFeaturesStateUpdated(
            manager: SdkStateManager,
            change: SdkState.Change,
        ) {
        }
    }

    interface Consumer {
        fun eventCommitted(
            event: UnifiedAnalyticsEnvelopeProtos.Event,
            batchHeader: UnifiedAnalyticsEnvelopeProtos.BatchHeader,
            state: SdkState
        )
    }
}
