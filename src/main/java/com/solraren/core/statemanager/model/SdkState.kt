/*
 * Holds the SDK's runtime state around a persisted protobuf snapshot and works out whether the DXA
 * and PA services are stopped, only processing, or tracking. Consent, the remote project config,
 * the local PA config and the started versions feed the mode getters, and those modes gate every
 * mutation. updateFields assigns and regenerates user ids, extendOrCreateSession moves or replaces
 * the session, and resetIdentity drops an identified user, each by replacing persistedState with a
 * new message. sdkUser and the private BatchHeader builder turn the state into upload
 * descriptions, and Change compares two snapshots to report which services started or stopped.
 */
package com.solraren.core.statemanager.model

import com.solraren.core.config.model.ConfigFeatureFlag
import com.solraren.core.util.ApplicationInfoBuilder
import com.solraren.core.util.CsqLogger
import com.solraren.core.util.asHeapUserId
import com.solraren.core.util.newVisitorId
import com.solraren.core.util.randomPACompatibleID
import com.solraren.proto.state.v1.RemoteConfig
import com.solraren.proto.state.v1.State
import com.solraren.proto.state.v1.copy
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsContextProtos
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsEnvelopeProtos
import com.google.protobuf.Timestamp
import java.net.URL
import java.util.UUID

/**
 * Equality and the generated copy follow only the three constructor properties; the mutable
 * properties declared in the body are carried over by deepCopy, not by copy.
 */
internal data class SdkState(
    var persistedState: State.SdkState,
    val infoBuilder: ApplicationInfoBuilder,
    val buildConfigWrapper: BuildConfigWrapper,
) {
    /**
     * Used as the library version in the batch header whenever paVersion is null.
     */
    var coreVersion: String = "0.1.0"
    /**
     * Fallback PA configuration that paConfig uses when no local config is set; its sessions
     * expire after 300_000 ms, which is five minutes. Each SdkState instance gets its own random
     * UUID here.
     */
    var defaultPaConfig: PaConfig = PaConfig(
        environmentId = null,
        uploader = PaConfig.Uploader(),
        behavior =
            PaConfig.Behavior(
                clearEventPropertiesOnNewUser = true,
                keepTextContentsOnAutocapture = false,
                sessionExpirationTimeIntervalMillis = 300_000L,
                isTextManualMaskingActivated = false,
            ),
        identifiers = PaConfig.Identifiers(false, false),
        autocapture = PaConfig.Autocapture(),
        dataManagement = PaConfig.DataManagement(searchSessionExpirationDays = 0, 0L),
        UUID.randomUUID(),
    )

    /**
     * When set, it replaces defaultPaConfig in paConfig, grants consent in the legacy path, and
     * supplies the session interval while DXA has no version.
     */
    var localPaConfig: PaConfig? = null
    /**
     * A non-null value means DXA has been started; null keeps dxaMode at STOPPED and leaves the
     * version-gated feature flags empty.
     */
    var dxaVersion: String? = null
    /**
     * sdkUser uses it only when it matches the persisted session; it is cleared when consent is
     * missing, when both services are stopped, or when the session is replaced.
     */
    var lastScreenViewEvent: com.solraren.core.statemanager.model.ScreenView? = null
    /**
     * A non-null value means PA has been started; null keeps paMode at STOPPED.
     */
    var paVersion: String? = null

    /**
     * Read once at construction, so later reassignments of persistedState do not change it.
     */
    var previousAppVersion = if (persistedState.hasLastObservedAppVersion()) persistedState.lastObservedAppVersion else null

    internal val sessionExpirationTimeIntervalMillis: Long
        get() {
            // The local PA interval applies only when DXA has no version and a local config
            // exists; in every other case the remote project's sessionTimeout is used, so starting
            // DXA switches the source even while a local PA config is present.
            val paConfig = localPaConfig
            return if (dxaVersion == null && paConfig != null) {
                paConfig.behavior.sessionExpirationTimeIntervalMillis
            } else {
                this.config.sessionTimeout
            }
        }

    /**
     * Persisted overrides count only while in-app features are enabled, which needs the remote
     * in-app switch on and the stored activation key equal to the remote one.
     */
    fun isOverridingFeatureFlags(): Boolean {
        val inInApp = this.inAppFeaturesEnabled
        val userOverride = this.persistedState.inAppFeatures.overrideFeatureFlags
        return inInApp && userOverride
    }

    fun getEnabledFeatureFlags(): Set<ConfigFeatureFlag> {
        // Overridden flags come straight from the persisted list. Otherwise a remote flag is kept
        // only when DXA has a non-empty version, the flag's name lacks the excluded prefix, the
        // version satisfies its minVersion, the flag is enabled, and the name is non-empty.
        val enabledKeys =
            if (this.isOverridingFeatureFlags()) {
                this.persistedState.inAppFeatures.enabledFeatureFlagsList.filterNotNull()
            } else {
                val config = this.config

                val dxaVersion = this.dxaVersion
                val configuredFromMinVersion =
                    if (dxaVersion == null || dxaVersion.isEmpty()) {
                        emptyList()
                    } else {
                        // Each minVersion becomes a constraint string for versionMatches; a
                        // minVersion of 2.0, for example, is passed as ">=2.0".
                        config.featureFlagsList.filter { !it.name.startsWith("xpf") }
                            .filter { dxaVersion.versionMatches(">=${it.minVersion}") }
                    }

                configuredFromMinVersion.filter { it.enabled }.mapNotNull { it.name?.takeIf { it.length > 0 } }
            }

        // Keys with no matching ConfigFeatureFlag are dropped, and duplicate keys collapse into
        // one entry of the set.
        return enabledKeys.mapNotNull { key -> ConfigFeatureFlag.values().firstOrNull { it.key == key } }.toSet()
    }

    fun deepCopy(): SdkState {
        // Builds a separate message instance, so the copy's later reassignments of persistedState
        // leave this instance alone.
        val sdkState = this.persistedState.toBuilder().build()
        return SdkState(
            persistedState = sdkState,
            infoBuilder = this.infoBuilder,
            buildConfigWrapper = this.buildConfigWrapper,
        ).also {
            it.dxaVersion = this.dxaVersion
            it.paVersion = this.paVersion
            // Nested configs and the screen view are deep-copied, so mutating the copy's objects
            // does not reach this instance.
            it.localPaConfig = this.localPaConfig?.deepCopy()
            it.defaultPaConfig = this.defaultPaConfig.deepCopy()
            it.lastScreenViewEvent = this.lastScreenViewEvent?.deepCopy()
            it.previousAppVersion = this.previousAppVersion
            it.coreVersion = this.coreVersion
        }
    }

    val hasUserConsent: Boolean
        get() {
            // An explicit opt-in or opt-out decides at once. Without one, legacy rules apply: a
            // local PA config grants consent, otherwise a started DXA follows the inverse of
            // optOutByDefault, and with neither the result is false.
            val consent = this.persistedState.consentType
            when (consent) {
                State.SdkState.ConsentType.EXPLICIT_OPT_IN -> {
                    CsqLogger.v("hasUserConsent: EXPLICIT_OPT_IN -> true")
                    return true
                }

                State.SdkState.ConsentType.EXPLICIT_OPT_OUT -> {
                    CsqLogger.v("hasUserConsent: EXPLICIT_OPT_OUT -> false")
                    return false
                }

                else -> {
                    CsqLogger.v("hasUserConsent: Evaluating legacy consent behavior.")
                    val localPaConfig = this.localPaConfig
                    if (localPaConfig != null) {
                        CsqLogger.v("hasUserConsent: Legacy mode with localPaConfig -> true")
                        return true
                    }

                    val dxaVersion = this.dxaVersion
                    if (dxaVersion != null) {
                        CsqLogger.v("hasUserConsent: Legacy mode with remote DXA config (optOutByDefault: ${this.config.optOutByDefault}) -> ${!this.config.optOutByDefault}")
                        return !this.config.optOutByDefault
                    }

                    CsqLogger.v("hasUserConsent: Legacy mode, no explicit consent, no applicable config -> false")
                    return false
                }
            }
        }

    enum class ServiceMode {
        /** The main API of the service is no longer operational (e.g. it's been stopped or was requested to never run) */
        STOPPED,

        /**
         * The datas (e.g. event names) will be locally computed but not be uploaded to the SDK servers hence not visible to end users
         * This can either occur if there is no user consent or if the sampling logic decided not to use this sdk instance.
         */
        PROCESSING,

        /** The datas will be tracked from both a user and server point of view; visible to end users */
        TRACKING,
    }

    enum class Service {
        DXA,
        PA,
    }

    // helpers

    internal val config: RemoteConfig.ProjectConfig
        get() {
            // Read from the persisted state on every access, so it always reflects the remote
            // configuration most recently written into persistedState.
            return this.persistedState.remoteConfiguration.projectConfigurations.projectConfig
        }

    val configProjectId: Long?
        get() {
            // Zero or negative ids mean no DXA project and map to null, which skips the DXA id
            // step in updateFields and the DXA part of sdkUser.
            val projectID = this.persistedState.remoteConfiguration.csProjectId
            return if (projectID > 0) projectID else null
        }

    val paConfig: PaConfig
        get() {
            // The remote environment id overrides the local or default one only when it parses as
            // a Long; a non-numeric value keeps the existing id.
            var config = localPaConfig ?: defaultPaConfig
            if (this.persistedState.remoteConfiguration.hasEnvironmentId()) {
                val envId = this.persistedState.remoteConfiguration.environmentId.toLongOrNull()
                envId?.let {
                    config = config.copy(environmentId = it)
                }
            }
            // A missing upload base URL is replaced with a fixed default, so every paConfig result
            // carries a base URL.
            if (config.uploader.baseURL == null) {
                return config.copy(
                    uploader = config.uploader.copy(baseURL = URL("https://upload.example/")),
                )
            }
            return config
        }

    val inAppFeaturesEnabled: Boolean
        get() {
            val inAppConfig = this.persistedState.remoteConfiguration.projectConfigurations.projectConfig.inAppConfig
            val enabled = inAppConfig.enabled
            // Requires both the remote enabled switch and an exact match between the persisted and
            // remote activation keys.
            return enabled && this.persistedState.inAppFeatures.activationKey == inAppConfig.activationKey
        }

    val dxaMode: ServiceMode
        get() {
            // DXA needs a version to run at all. With consent and an enabled project it tracks
            // when the persisted sample value is below the configured sample, or regardless of
            // sampling when in-app features are enabled; every other started case is PROCESSING.
            if (this.dxaVersion == null) {
                return ServiceMode.STOPPED
            }
            if (this.hasUserConsent && this.config.enabled) {
                return if ((this.persistedState.dxaSampleValue < this.config.sample) || this.inAppFeaturesEnabled) {
                    ServiceMode.TRACKING
                } else {
                    ServiceMode.PROCESSING
                }
            }
            return ServiceMode.PROCESSING
        }

    val paMode: ServiceMode
        get() {
            // PA tracks only when it is started, consent is given, and an environment id is known
            // from the local, default or remote config.
            if (this.paVersion == null) {
                return ServiceMode.STOPPED
            }
            if (this.hasUserConsent && this.paConfig.environmentId != null) {
                return ServiceMode.TRACKING
            }
            return ServiceMode.PROCESSING
        }

    val isFullyStopped: Boolean
        get() {
            return this.dxaMode == ServiceMode.STOPPED && this.paMode == ServiceMode.STOPPED
        }

    val isAnythingTracking: Boolean
        get() {
            return this.dxaMode == ServiceMode.TRACKING || this.paMode == ServiceMode.TRACKING
        }

    val pipelines: Pipelines
        get() {
            // Rebuilt on every access from paConfig, the remote endpoint and the currently enabled
            // feature flags.
            return Pipelines(this.paConfig, this.config.endpoint, this.getEnabledFeatureFlags())
        }

    val sdkUser: SdkUser?
        get() {
            // A user is described only when one is persisted, consent is given and at least one
            // service tracks; otherwise the getter returns null.
            if (this.persistedState.hasUser() && this.hasUserConsent && (this.dxaMode == ServiceMode.TRACKING || this.paMode == ServiceMode.TRACKING)) {
                val user = this.persistedState.user
                val legacyUserId = user.javascriptCompatibleUserId
                val visitorId = if (user.hasVisitorId()) user.visitorId else null
                val identity = if (user.hasIdentity()) user.identity else null
                val customEventProperties = this.persistedState.customEventPropertiesMap

                val dxa =
                    if (this.dxaMode != ServiceMode.TRACKING) {
                        null
                    } else {
                        // The DXA part needs a positive project id. Its session is included only
                        // while the session is active at the current wall-clock time, and the
                        // screen view only when it belongs to the persisted DXA session.
                        this.configProjectId?.let { configProjectId ->
                            SdkUser.DXAProject(
                                dxaProjectId = configProjectId,
                                session =
                                    if (!this.persistedState.user.hasSession() || !this.isSessionActive(System.currentTimeMillis())) {
                                        null
                                    } else {
                                        SdkUser.DXAProject.Session(
                                            sessionNumber = this.persistedState.user.session.sessionNumber,
                                            screenView = this.lastScreenViewEvent?.ifMatchesPersistedDXASession(this.persistedState)?.dxaScreenView,
                                        )
                                    },
                            )
                        }
                    }

                val pa =
                    if (this.paMode != ServiceMode.TRACKING) {
                        null
                    } else {
                        // The PA part needs a known environment id, and it attaches session
                        // details only while the persisted session is still active.
                        this.paConfig.environmentId?.let { environmentId ->
                            SdkUser.PAEnvironment(
                                paEnvironmentId = environmentId,
                                session =
                                    if (!this.persistedState.user.hasSession() || !this.isSessionActive(System.currentTimeMillis())) {
                                        null
                                    } else {
                                        val session = this.persistedState.user.session

                                        SdkUser.PAEnvironment.Session(
                                            sessionStartTime = session.time,
                                            sessionIdentifier = session.sessionId,
                                            unattributedPageviewId = session.unattributedPageviewId,
                                            pageviewInfo =
                                                this.lastScreenViewEvent?.ifMatchesPersistedPASession(this.persistedState)?.paPageviewInfo
                                                    ?: ScreenView.PAPageviewInfo(
                                                        pageviewID = session.unattributedPageviewId,
                                                        pageviewStartTime = session.time,
                                                    ),
                                            sessionExpirationTimeMillis =
                                                session.expirationDate.seconds * 1000 + session.expirationDate.nanos / 1_000_000,
                                        )
                                    },
                            )
                        }
                    }

                val header =
                    if (!this.isAnythingTracking || !this.persistedState.user.hasSession() || !this.isSessionActive(System.currentTimeMillis())
                    ) {
                        null
                    } else {
                        this.persistedState.user.toUnifiedAnalytics(
                            coreVersion = paVersion ?: coreVersion,
                            infoBuilder = this.infoBuilder,
                        )
                    }

                return SdkUser(
                    legacyUserId = legacyUserId,
                    visitorId = visitorId,
                    identity = identity,
                    customDimensions = customEventProperties,
                    dxaProjectDescription = dxa,
                    paEnvironmentDescription = pa,
                    baseUnifiedAnalyticsHeader = header,
                )
            }

            return null
        }

    // Mutation functions
    fun updateFields(timestamp: Long) {
        // Without consent, or with both services stopped, only the screen view is dropped and the
        // persisted ids stay. When nothing tracks, nothing is written at all.
        if (!this.hasUserConsent || this.isFullyStopped) {
            this.lastScreenViewEvent = null
            return
        }

        if (!this.isAnythingTracking) {
            return
        } else if (!this.persistedState.hasUser()) {
            // A missing user gets a fresh visitor id, a user id derived from it, no session, and
            // an expiration 13 months after the timestamp.
            this.persistedState =
                this.persistedState.copy {
                    this.user =
                        this.user.copy {
                            this.visitorId = newVisitorId()
                            this.javascriptCompatibleUserId = this.visitorId.asHeapUserId()
                            clearSession()
                            this.userExpirationDate = Timestamp.newBuilder().buildExpirationDate13MonthsFrom(timestamp)
                        }
                }
        }

        // Write the dxa ids if needed
        this.configProjectId?.let { configProjectId ->
            this.persistedState =
                this.persistedState.copy {
                    // The three blocks run in order, each reading the user produced by the
                    // previous copy, so the DXA and PA checks see any ids written just before
                    // them.
                    this.user =
                        this.user.copy {
                            val isUserIdCompatibleWithDXA =
                                this.hasVisitorId() && this.visitorId.asHeapUserId() == this.javascriptCompatibleUserId
                            // A new user is created when the project changed or the user id doesn't match the visitor id
                            if ((this.hasDxaProjectId() && this.dxaProjectId != configProjectId) || !isUserIdCompatibleWithDXA) {
                                this.visitorId = newVisitorId()
                                this.javascriptCompatibleUserId = this.visitorId.asHeapUserId()
                                clearSession()
                            }
                            this.dxaProjectId = configProjectId
                        }
                }
        }

        // Write the pa ids if needed
        this.paConfig.environmentId?.let { environmentId ->
            this.persistedState =
                this.persistedState.copy {
                    // Unlike the DXA step, a first environment id is simply stored; the visitor is
                    // replaced only when a different environment id was already stored.
                    this.user =
                        this.user.copy {
                            // A new user is created when the environment changed
                            if (this.hasPaEnvironmentId() && this.paEnvironmentId != environmentId) {
                                this.visitorId = newVisitorId()
                                this.javascriptCompatibleUserId = this.visitorId.asHeapUserId()
                                clearSession()
                            }
                            this.paEnvironmentId = environmentId
                        }
                }
        }
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun resetIdentity(
        needsResetId: Boolean,
        creationTimestamp: Long,
    ) {
        // Nothing changes unless some service tracks and the persisted user carries an identity;
        // needsResetId only decides whether the case without an identity is logged.
        if (!isAnythingTracking) {
            CsqLogger.d("ResetIdentity: Condition not met - service not running.")
            return
        }

        if (persistedState.hasUser() && persistedState.user.hasIdentity()) {
            CsqLogger.i("ResetIdentity: Clearing user and potentially event properties due to identity reset.")
            persistedState =
                persistedState.copy {
                    // Removes the whole user, so updateFields must run next to create an anonymous
                    // user before extendOrCreateSession, which returns early when no user exists.
                    clearUser()
                    if (paConfig.behavior.clearEventPropertiesOnNewUser) {
                        this.customEventPropertiesMap.clear()
                        CsqLogger.i("ResetIdentity: Cleared custom event properties based on PA config.")
                    }
                }
            updateFields(creationTimestamp) // This will create a new anonymous user if needed
            CsqLogger.d("ResetIdentity: New anonymous user created by updateFields.")
            extendOrCreateSession(creationTimestamp) // Ensure a session is active or created for the new user
            CsqLogger.d("ResetIdentity: Session created/extended for new user.")
        } else {
            if (!needsResetId) {
                CsqLogger.d("ResetIdentity: No user with an existing identity to reset.")
            }
        }
    }

    /**
     * Extends the current session, or starts a new one when it has expired or doesn't exist.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun extendOrCreateSession(creationTimestamp: Long) {
        // check if a user exists or if the services are stopped
        if (!persistedState.hasUser() || (dxaMode != ServiceMode.TRACKING && paMode != ServiceMode.TRACKING)) {
            // Guarded so that no session is created or extended for a state without a user or
            // without a tracking service.
            CsqLogger.d("ExtendOrCreateSession: No user or no service is tracking. Session not created/extended.")
            return
        }

        // An expired or missing session is cleared first; the code below then only extends a
        // session that is still active, and createSessionIfExpired fills the gap left by a cleared
        // one.
        val isActive = isSessionActive(creationTimestamp)
        if (!isActive) {
            CsqLogger.i("ExtendOrCreateSession: Session is not active or doesn't exist. Clearing old session data if any, then creating new.")
            persistedState =
                persistedState.copy {
                    user =
                        user.copy {
                            clearSession()
                        }
                }
            // The last screen view is no longer relevant once the session is cleared
            lastScreenViewEvent = null
        } else {
            CsqLogger.d("ExtendOrCreateSession: Session is active. Extending expiration.")
        }

        // Example: a timestamp of 1_000_000 with an interval of 300_000 gives an expiration of
        // 1_300_000.
        val newSessionExpirationInMillis = creationTimestamp + sessionExpirationTimeIntervalMillis
        persistedState =
            persistedState.copy {
                user =
                    user.copy {
                        // Only an active session is still present here. Its expiration and last
                        // event date are replaced only when isLaterThan reports the new value as
                        // later than the stored one.
                        if (hasSession()) {
                            val newSessionExpirationDate = newSessionExpirationInMillis.toProtoTimestamp()
                            if (newSessionExpirationDate.isLaterThan(if (this.session.hasExpirationDate()) this.session.expirationDate else null)) {
                                session = session.copy { expirationDate = newSessionExpirationDate }
                            }
                            val session_ = session
                            // Without a recorded last event, the session start time is the
                            // comparison point.
                            val latestActivityDate = if (session_.hasLastEventDate()) {
                                session_.lastEventDate
                            } else {
                                session_.time
                            }
                            val newSessionLastEventDate = creationTimestamp.toProtoTimestamp()
                            if (newSessionLastEventDate.isLaterThan(latestActivityDate)) {
                                session = session.copy { lastEventDate = newSessionLastEventDate }
                            }
                        }
                    }
            }
        // updateFields runs after session creation, so the user's project and environment ids are
        // matched against the current config.
        createSessionIfExpired(creationTimestamp)
        updateFields(creationTimestamp)
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    private fun createSessionIfExpired(creationTimestamp: Long): Boolean { // Return true if a new session was created
        // Returns false when there is no user, nothing tracks, or any session already exists,
        // whether or not it has expired; expired sessions must be cleared by the caller first.
        val hasMeaningfulUser = persistedState.hasUser() && (dxaMode == ServiceMode.TRACKING || paMode == ServiceMode.TRACKING)
        if (!hasMeaningfulUser) {
            CsqLogger.d("createSessionIfExpired: No user or no service is tracking. Session not created/extended.")
            return false
        }

        if (persistedState.user.hasSession()) {
            // Session still exists
            CsqLogger.d("createSessionIfExpired: user already has a session.")
            return false
        }

        var newSessionCreated = false
        persistedState =
            persistedState.copy {
                user =
                    user.copy {
                        if (!hasSession()) {
                            // Session numbers come from the persisted counter: a sessionCount of 4
                            // yields session number 5, and 5 is stored back. The screen count
                            // restarts at zero and both ids are freshly random.
                            val newSessionCount = sessionCount + 1L
                            sessionCount = newSessionCount
                            session =
                                session.copy {
                                    this.sessionNumber = newSessionCount
                                    screenCount = 0L
                                    sessionId = randomPACompatibleID()
                                    unattributedPageviewId = randomPACompatibleID()
                                    time = creationTimestamp.toProtoTimestamp()
                                    // Expiration is the creation time plus the current interval;
                                    // with 1_000_000 and 300_000 it is 1_300_000.
                                    expirationDate = (creationTimestamp + sessionExpirationTimeIntervalMillis).toProtoTimestamp()
                                }
                            newSessionCreated = true
                        }
                    }
            }
        if (newSessionCreated) {
            CsqLogger.i("createSessionIfExpired: New session created. ID: ${persistedState.user.session.sessionId}, Num: ${persistedState.user.session.sessionNumber}")
        }
        return newSessionCreated
    }

    /**
     * Active means the stored expiration is strictly after the given timestamp, so an expiration
     * equal to the timestamp counts as expired. A missing user, session or expiration date gives
     * false.
     */
    internal fun isSessionActive(timestamp: Long): Boolean {
        return if (
            persistedState.hasUser() &&
            persistedState.user.hasSession() &&
            persistedState.user.session.hasExpirationDate()
        ) {
            val sessionExpirationTime = persistedState.user.session.expirationDate.toDate()
            val nowDate = timestamp.toProtoTimestamp().toDate()
            val isActive = sessionExpirationTime.after(nowDate)
            CsqLogger.v("isSessionActive check: SessionExpTime=$sessionExpirationTime, Now=$nowDate, IsActive=$isActive")
            isActive
        } else {
            CsqLogger.v("isSessionActive: No user, no session, or session has no expirationDate. Returning false.")
            false
        }
    }

    /**
     * Pairs the states before and after an update. The four service lists are computed once, when
     * the Change is built, from each side's mode getters. Example: DXA going from STOPPED to
     * TRACKING appears in both servicesThatStartedProcessing and servicesThatStartedTracking,
     * while PROCESSING to TRACKING appears only in the latter.
     */
    data class Change(
        val original: SdkState,
        val current: SdkState,
        val timestamp: Long,
    ) {
        val servicesThatStartedProcessing: List<Service> =
            buildList {
                // A service counts as having started processing when it leaves STOPPED for either
                // other mode.
                if (this@Change.original.dxaMode == ServiceMode.STOPPED && this@Change.original.dxaMode != this@Change.current.dxaMode) {
                    add(Service.DXA)
                }
                if (this@Change.original.paMode == ServiceMode.STOPPED && this@Change.original.paMode != this@Change.current.paMode) {
                    add(Service.PA)
                }
            }
        val servicesThatStartedTracking: List<Service> =
            buildList {
                if (this@Change.current.dxaMode == ServiceMode.TRACKING && this@Change.original.dxaMode != this@Change.current.dxaMode) {
                    add(Service.DXA)
                }
                if (this@Change.current.paMode == ServiceMode.TRACKING && this@Change.original.paMode != this@Change.current.paMode) {
                    add(Service.PA)
                }
            }
        val servicesThatStoppedProcessing: List<Service> =
            buildList {
                // Stopping processing means entering STOPPED from either other mode; stopping
                // tracking, below, means leaving TRACKING for either other mode.
                if (this@Change.current.dxaMode == ServiceMode.STOPPED && this@Change.original.dxaMode != this@Change.current.dxaMode) {
                    add(Service.DXA)
                }
                if (this@Change.current.paMode == ServiceMode.STOPPED && this@Change.original.paMode != this@Change.current.paMode) {
                    add(Service.PA)
                }
            }
        val servicesThatStoppedTracking: List<Service> =
            buildList {
                if (this@Change.original.dxaMode == ServiceMode.TRACKING && this@Change.original.dxaMode != this@Change.current.dxaMode) {
                    add(Service.DXA)
                }
                if (this@Change.original.paMode == ServiceMode.TRACKING && this@Change.original.paMode != this@Change.current.paMode) {
                    add(Service.PA)
                }
            }

        /**
         * Equality covers only the two states and the timestamp, the same constructor properties
         * the generated hashCode uses; the derived lists are left out.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Change) return false

            return original == other.original &&
                current == other.current &&
                timestamp == other.timestamp
        }

        /**
         * Evaluated on each access and compares the user ids on both sides; a current state
         * without a user never counts as creating one.
         */
        val didCreateUser: Boolean
            get() {
                return this.current.persistedState.hasUser() &&
                    this.original.persistedState.user.javascriptCompatibleUserId != this.current.persistedState.user.javascriptCompatibleUserId
            }

        /**
         * Evaluated on each access; a new session is reported only when the current user has a
         * session whose id differs from the original's.
         */
        val didSessionStart: Boolean
            get() {
                return this.current.persistedState.user.hasSession() &&
                    this.original.persistedState.user.session.sessionId != this.current.persistedState.user.session.sessionId
            }
    }
}

// Helpers

private fun State.SdkUser.toUnifiedAnalytics(
    coreVersion: String,
    infoBuilder: ApplicationInfoBuilder,
): UnifiedAnalyticsEnvelopeProtos.BatchHeader {
    // Converts the persisted user into the batch header used by sdkUser. The session part is built
    // every time but attached only when the user has a session.
    val sessionInfoBuilder =
        UnifiedAnalyticsContextProtos.SessionInfo.newBuilder().apply {
            val state = this@toUnifiedAnalytics
            id =
                UnifiedAnalyticsCommonProtos.EventIdentifier.newBuilder().apply {
                    javascriptCompatibleId = state.session.sessionId
                }.build()
            // The session number is narrowed from Long to Int for the header field.
            sessionNumber = state.session.sessionNumber.toInt()
            sessionStartTime = state.session.time
        }

    val userInfoBuilder =
        UnifiedAnalyticsContextProtos.UserInfo.newBuilder().apply {
            val state = this@toUnifiedAnalytics
            id =
                UnifiedAnalyticsCommonProtos.UserIdentifier.newBuilder().apply {
                    // The user id is always set, while the visitor id and the identity are copied
                    // only when present.
                    userId = state.javascriptCompatibleUserId
                    if (state.hasVisitorId()) {
                        this.visitorId = state.visitorId
                    }
                }.build()
            if (state.hasIdentity()) {
                this.identity = state.identity
            }
        }

    val envInfoBuilder =
        UnifiedAnalyticsCommonProtos.EnvironmentInfo.newBuilder().apply {
            val state = this@toUnifiedAnalytics
            if (state.hasPaEnvironmentId()) {
                environmentId = state.paEnvironmentId
            }
            // The DXA project id is written only when it fits the unsigned 32-bit range; toInt
            // keeps the low 32 bits, so ids above Int.MAX_VALUE are carried as negative Int bit
            // patterns.
            if (state.hasDxaProjectId() && state.dxaProjectId >= 0 && state.dxaProjectId <= UInt.MAX_VALUE.toLong()) {
                dxaProjectId = state.dxaProjectId.toInt()
            }
        }

    return UnifiedAnalyticsEnvelopeProtos.BatchHeader.newBuilder().apply {
        val state = this@toUnifiedAnalytics
        if (state.hasSession()) {
            sessionInfo = sessionInfoBuilder.build()
        }
        userInfo = userInfoBuilder.build()
        environmentInfo = envInfoBuilder.build()
        // The library version is overridden with the coreVersion argument, which sdkUser sets to
        // paVersion when it is available.
        baseLibrary = infoBuilder.libraryInfo.copy(version = coreVersion).toUnifiedAnalytics()
        applicationInfo = infoBuilder.getApplicationInfo().toUnifiedAnalytics()
        deviceInfo = infoBuilder.unifiedDeviceInfo
    }.build()
}
