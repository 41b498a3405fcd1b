/*
 * Holds the SDK state in memory behind a lock, saves it after each change and tells observers what
 * changed. Construction builds a disabled default remote configuration and keeps it as a baseline.
 * It copies that baseline into the live state, then overlays any persisted state from the file
 * store. Every change goes through mutate, which applies the block under the lock, saves the
 * result, and then notifies observers. notify compares the original and current snapshots of a
 * change and can fire several observer callbacks for one change.
 */
package com.solraren.core.statemanager

import androidx.emoji2.text.MetadataRepo
import com.solraren.core.statemanager.model.PaConfig
import com.solraren.core.statemanager.model.SdkState
import com.solraren.core.statemanager.persistence.FileStateStoreService
import com.solraren.core.util.ApplicationInfoBuilder
import com.solraren.core.util.CsqLogger
import com.solraren.core.util.Lockable
import com.solraren.proto.state.v1.RemoteConfig.ProjectConfig
import com.solraren.proto.state.v1.RemoteConfig.RemoteConfiguration
import com.solraren.proto.state.v1.RemoteConfig.SessionReplayConfig
import com.solraren.proto.state.v1.State
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.random.Random
import kotlin.time.Duration.Companion.minutes

internal class SdkStateManager(
    repository: MetadataRepo,
    applicationInfoProvider: ApplicationInfoBuilder.Provider,
) {
    /**
     * Baseline state: the defaults built in init plus any loaded persisted state. Only
     * loadPersistedState changes it, so addObserver can report the difference between it and the
     * live state.
     */
    private val initialStateContainer: Lockable<SdkState>
    /**
     * The store service is the repository's mTypeface Lazy value; reading it forces
     * initialization, and a value of another type throws ClassCastException during construction.
     */
    private val stateStoreService: FileStateStoreService =
        (repository.mTypeface as Lazy<*>).value as FileStateStoreService
    /**
     * Copy-on-write set: add rejects duplicates, and mutate passes notify a list copy, so
     * observers added during a notification are not called for that change.
     */
    private val observers = CopyOnWriteArraySet<SdkStateObserver>()

    /**
     * Live state, separate from the baseline; the shown readers take a deep copy or a single field
     * under its lock.
     */
    private val sdkState: Lockable<SdkState>

    init {
        CsqLogger.d("SdkStateManager singleton initialization")

        // Defaults until other data arrives: project id -1, disabled, sample 0.0, bucket 100,
        // crash handler off, opt-out by default, and a 30-minute session timeout, which is
        // 1,800,000 ms and fits the Int the builder takes.
        val remoteConfig =
            RemoteConfiguration.newBuilder()
                .setCsProjectId(-1L)
                .setProjectConfigurations(
                    RemoteConfiguration.ProjectConfigurations.newBuilder().setProjectConfig(
                        ProjectConfig.newBuilder()
                            .setEnabled(false)
                            .setSample(0.0)
                            .setBucket(100)
                            .setCrashHandler(false)
                            .setSessionTimeout(30.minutes.inWholeMilliseconds.toInt())
                            .setOptOutByDefault(true)
                            .setSessionReplay(
                                SessionReplayConfig.newBuilder()
                                    .setRecordViaCellularNetwork(true),
                            ),
                    ),
                ).build()
        // Each construction draws a new sample value in [0, 1) from Random.nextDouble; consent
        // starts as configuration based.
        val state0 =
            State.SdkState.newBuilder()
                .setDxaSampleValue(Random.nextDouble())
                .setConsentType(State.SdkState.ConsentType.CONFIGURATION_BASED)
                .setRemoteConfiguration(remoteConfig)
                .build()

        initialStateContainer =
            Lockable(
                data = SdkState(state0, applicationInfoProvider.instance, PersistedSdkState(initialStateVersion = true)),
            )
        // The live state starts as a deep copy, so later mutations of sdkState leave the baseline
        // untouched.
        val initialStateSnapshot =
            (initialStateContainer.withLock { initialStateContainer.data.deepCopy() })
        sdkState = Lockable(data = initialStateSnapshot)
        // Runs inside the constructor, so any persisted state is applied before the instance is
        // returned.
        loadPersistedState()
    }

    private fun loadPersistedState() {
        CsqLogger.d("SdkStateManager: Attempting to load persisted state asynchronously to update initialState...")

        try {
            // A null result means nothing was stored; any exception is caught below and both
            // states keep their defaults.
            val loadedSdkState = stateStoreService.loadSdkState()

            if (loadedSdkState != null) {
                CsqLogger.i("SdkStateManager: Successfully loaded persisted state from store for initialState.")
                // Captured before the overwrite only so the log can show the old and new values.
                val defaultState = initialStateContainer.withLock { initialStateContainer.data.persistedState }

                // Only persistedState is taken from the loaded object; application info and the
                // other fields built in init stay. The block returns a state and result pair, as
                // Lockable.mutate expects.
                val updatedDataInitialState =
                    initialStateContainer.mutate { state ->
                        state.persistedState = loadedSdkState.persistedState
                        state to state.persistedState
                    }
                CsqLogger.v(
                    "SdkStateManager: initialState updated from default ($defaultState) to loaded ($updatedDataInitialState).",
                )

                // The live state gets the same persisted data so it agrees with the baseline.
                sdkState.mutate { liveState ->
                    liveState.persistedState = loadedSdkState.persistedState
                    liveState to Unit
                }

                CsqLogger.i("SdkStateManager: sdkState also updated to reflect loaded initialState.")
            } else {
                CsqLogger.i("SdkStateManager: No persisted state found for initialState. It remains default.")
            }
        } catch (e: Exception) {
            CsqLogger.e(
                "SdkStateManager: Unexpected error loading state for initialState. It remains default.",
                e,
            )
        }
    }

    fun addObserver(observer: SdkStateObserver) {
        // add returns false for an observer already registered, so a repeated call neither logs
        // nor replays.
        if (observers.add(observer)) {
            CsqLogger.v("SdkStateObserver ${observer.hashCode()} added. Observers count: ${observers.size}")

            // Only the new observer gets a synthetic change from the baseline to the current
            // state, so it sees the differences accumulated since startup, such as consent or
            // config changes.
            val initial = initialStateContainer.withLock { initialStateContainer.data.deepCopy() }
            val current = sdkState.withLock { sdkState.data.deepCopy() }
            notify(listOf(observer), SdkState.Change(initial, current, System.currentTimeMillis()))
        }
    }

    /**
     * Read from the live state under its lock.
     */
    val paConfig: PaConfig?
        get() = sdkState.withLock { sdkState.data.paConfig }

    // Returns the resulting change, or null if the mutation block failed
    fun mutate(
        now: Long,
        block: SdkState.() -> Unit,
    ): SdkState.Change? {
        // If the block or the state update throws, the error is logged, null is returned and no
        // observer is called. notify runs after the lock is released and outside runCatching, so
        // an observer's exception reaches the caller.
        return runCatching {
            val change = sdkState.mutate { it.mutateChange(now, block) }

            // A save failure is only logged; the in-memory change stands and observers are still
            // notified.
            runCatching {
                stateStoreService.saveSdkState(change.current)
            }.onFailure { e ->
                CsqLogger.e("SdkStateManager: Failed to schedule SDK state persistence. Continuing with in-memory state.", e)
            }
            change
        }.onFailure { t ->
            CsqLogger.e("SdkStateManager: Exception during state mutation block.", t)
        }.getOrNull()
            ?.also { change -> notify(observers.toList(), change) }
    }

    private fun notify(
        observers: List<SdkStateObserver>,
        change: SdkState.Change,
    ) {
        // mutate passes an empty list when no observer is registered.
        if (observers.isEmpty()) return

        with(change) {
            // Within one change, callbacks fire in a fixed order: stopped tracking, consent,
            // features, config, stopped processing, started processing, started tracking, user,
            // identity, session, screen view.
            if (servicesThatStoppedTracking.isNotEmpty()) {
                observers.forEach { it.onTrackingStopped(this@SdkStateManager, change.servicesThatStoppedTracking, this) }
            }

            // Revocation counts only when consent was held, is now gone, and the type is explicit
            // opt-out; losing consent any other way fires nothing here.
            if (original.hasUserConsent && !current.hasUserConsent &&
                current.persistedState.consentType == State.SdkState.ConsentType.EXPLICIT_OPT_OUT
            ) {
                observers.forEach { it.onConsentRevoked(this@SdkStateManager, this) }
            }

            if (original.inAppFeaturesEnabled != current.inAppFeaturesEnabled ||
                original.didInAppFeaturesStateChange != current.didInAppFeaturesStateChange ||
                original.isOverridingFeatureFlags != current.isOverridingFeatureFlags
            ) {
                observers.forEach { it.onInAppFeaturesStateUpdated(this@SdkStateManager, this) }
            }

            // Any difference in remote configuration, enabled flags, the config enabled switch or
            // the local PA config yields one onConfigChanged call.
            if (original.persistedState.remoteConfiguration != current.persistedState.remoteConfiguration ||
                original.enabledFeatureFlags != current.enabledFeatureFlags ||
                original.config.enabled != current.config.enabled ||
                original.localPaConfig != current.localPaConfig
            ) {
                observers.forEach { it.onConfigChanged(this@SdkStateManager, this) }
            }

            if (servicesThatStoppedProcessing.isNotEmpty()) {
                observers.forEach { it.onProcessingStopped(this@SdkStateManager, servicesThatStoppedProcessing, this) }
            }

            if (servicesThatStartedProcessing.isNotEmpty()) {
                observers.forEach { it.onProcessingStarted(this@SdkStateManager, servicesThatStartedProcessing, this) }
            }

            if (servicesThatStartedTracking.isNotEmpty()) {
                observers.forEach { it.onTrackingStarted(this@SdkStateManager, servicesThatStartedTracking, this) }
            }

            if (didCreateUser) {
                observers.forEach { it.onUserCreated(this@SdkStateManager, this) }
            }

            // Fires when an identity exists now and either differs from before or the user was
            // just created, so a new user with an identity triggers both onUserCreated and
            // onIdentitySet.
            if (current.persistedState.user.hasIdentity() &&
                (
                    original.persistedState.user.identity != current.persistedState.user.identity ||
                        didCreateUser
                )
            ) {
                observers.forEach { it.onIdentitySet(this@SdkStateManager, this) }
            }

            if (didSessionStart) {
                observers.forEach { it.onSessionStarted(this@SdkStateManager, this) }
            }

            // && binds tighter than ||. The callback fires when the DXA last screen view is
            // non-null and changed. It also fires when the PA page-view id is non-null, differs
            // from the unattributed screen view id, and the last page-view info changed. A null id
            // makes the lambda return false.
            val lastdxaViewId = current.sdkUser?.dxaProject?.session?.lastScreenView
            if (lastdxaViewId != null && original.sdkUser?.dxaProject?.session?.lastScreenView != lastdxaViewId ||
                current.sdkUser?.paEnvironment
                    ?.session
                    ?.lastPageviewInfo
                    ?.id
                    // not a valid screen id && changed payload
                    .let { id -> id != id?.let { current.sdkUser?.paEnvironment?.session?.unattributedScreenViewId } } != false &&
                original.sdkUser
                    ?.paEnvironment
                    ?.session
                    ?.lastPageviewInfo !=
                current.sdkUser
                    ?.paEnvironment
                    ?.session
                    ?.lastPageviewInfo
            ) {
                observers.forEach { it.onScreenViewRecorded(this@SdkStateManager, this) }
            }
        }
    }

    /**
     * Copies under the lock and refreshes derived fields for the given time on the copy only, so
     * callers never touch the live state.
     */
    fun currentState(now: Long = System.currentTimeMillis()): SdkState {
        return sdkState.withLock {
            sdkState.data.deepCopy().apply { updateFields(now) }
        }
    }
}
