/*
 * Runs the start-up bookkeeping on a mutable SdkState, but only when the stored PA version differs
 * from the one passed in. It first tidies expired persisted data while the SDK is fully stopped,
 * then records an app build change and expires a session that is still active. It then drops the
 * stored session when not tracking and resume on start is off, and finally writes the version.
 * Each step replaces persistedState with a rebuilt copy, so later steps read the results of
 * earlier ones.
 */
package com.solraren.core.statemanager

import com.solraren.core.config.model.default_
import com.solraren.core.statemanager.model.SdkState
import com.solraren.core.util.CsqLogger
import com.solraren.proto.state.v1.RemoteConfig
import kotlin.math.isLaterThan
import kotlin.math.toProtoTimestamp

/**
 * An atom that starts the SdkState given a version.
 *
 * If the version differs from the stored one, it:
 * 1. When the SDK is fully stopped, clears an expired user and resets an expired remote
 * configuration.
 * 2. Checks if the build version of the application has changed and if it has updates the current
 * app build sdk state. If this build update results in a session already being active, this active
 * session is expired.
 * 3. Clears the stored session when not tracking and resumePreviousSessionOnStart is disabled.
 * 4. finally persists the passed-in version into the SdkState.
 */
internal class SdkStateStart(
    private val timestamp: Long,
    private val version: String,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        // Guarding on the version makes a repeated start with the same version a no-op;
        // SdkStateStop sets paVersion to null, so the next start runs every step again.
        if (state.paVersion != version) {
            // Despite its name, this holds the current start time; it is compared against stored
            // expiration timestamps.
            val pastExpirationDate = timestamp.toProtoTimestamp()
            if (state.isFullyStopped) {
                state.persistedState =
                    state.persistedState
                        .toBuilder()
                        .apply {
                            if (hasUser()) {
                                val user = user
                                if (pastExpirationDate.isLaterThan(user.userExpirationDate)) {
                                    clearUser()
                                    clearCustomEventProperties()
                                }
                            }

                            if (hasRemoteConfiguration()) {
                                val config = remoteConfiguration
                                // A configuration equal to the builder's default_ result is left
                                // untouched, so there is nothing to reset and its metadata is
                                // kept.
                                if (config != RemoteConfig.RemoteConfiguration.newBuilder().default_()) {
                                    val metadata = if (hasConfigMetadata()) configMetadata else null
                                    if (metadata != null) {
                                        val expiration =
                                            if (metadata.hasExpirationTimestamp()) metadata.expirationTimestamp else null
                                        // Both the metadata and its expiration must be present;
                                        // without an expiration the configuration is kept.
                                        if (expiration != null && pastExpirationDate.isLaterThan(expiration)) {
                                            clearConfigMetadata()
                                            // The configuration is reset and its metadata cleared
                                            // together, so no expiration outlives the
                                            // configuration it belonged to.
                                            remoteConfiguration = RemoteConfig.RemoteConfiguration.newBuilder().default_()
                                        }
                                    }
                                }
                            }
                        }.build()
            }

            var appInfoUpdated = false
            val stateBuild = state.persistedState.lastObservedAppBuildNumber
            var stateVersion = state.persistedState.lastObservedAppVersion
            val build = state.infoBuilder.applicationInfo.versionCode.toString()
            // Only the build number triggers an update. For example, stored "41" against
            // versionCode 42 gives "42", which differs. A version string change under the same
            // build number is not recorded.
            if (stateBuild != build) {
                // The version string is refreshed only here, so the log below prints the old
                // stored version next to the new one.
                stateVersion = state.infoBuilder.applicationInfo.versionString
                CsqLogger.d(
                    "App update detected: " +
                        "build version $stateBuild -> $build; " +
                        "app version ${state.persistedState.lastObservedAppVersion} -> $stateVersion",
                )
                appInfoUpdated =
                    true
                state.persistedState =
                    state.persistedState
                        .toBuilder()
                        .apply {
                            lastObservedAppVersion = stateVersion
                            lastObservedAppBuildNumber = build
                        }.build()
            }

            if (appInfoUpdated) {
                val isActive = state.isSessionActive(timestamp)
                if (isActive) {
                    // Setting the expiration one second before now, for example 49_000 for a
                    // timestamp of 50_000, marks the session as already expired.
                    val pastTimestamp = timestamp - 1000
                    // manually expire extended session since a new app version was installed
                    state.persistedState =
                        state.persistedState
                            .toBuilder()
                            .apply {
                                user =
                                    user
                                        .toBuilder()
                                        .apply {
                                            session =
                                                session
                                                    .toBuilder()
                                                    .apply {
                                                        expirationDate = pastTimestamp.toProtoTimestamp()
                                                    }.build()
                                        }.build()
                            }.build()

                    CsqLogger.i("ExpireSession: Session manually expired.")
                    // updateFields runs right after the manual expiry, while the session is
                    // already in the past at this timestamp.
                    state.updateFields(timestamp)
                } else {
                    CsqLogger.d("ExpireSession: No active session to expire.")
                }
            }
            // This runs whether or not the app build changed, and only removes the session; the
            // user and identity stay.
            if (state.dxaMode != SdkState.ServiceMode.TRACKING &&
                state.paConfig.behavior.resumePreviousSessionOnStart == false &&
                state.persistedState.user.hasSession()
            ) {
                // manually expire every session if resumePreviousSessionOnStart is disabled
                state.persistedState =
                    state.persistedState
                        .toBuilder()
                        .apply {
                            user =
                                user
                                    .toBuilder()
                                    .apply {
                                        clearSession()
                                    }.build()
                        }.build()
            }
            // The version is written last, so a throw in any earlier step leaves it unchanged and
            // the next start retries.
            state.paVersion = version
            // updateFields runs on every version change, even when none of the steps above altered
            // the persisted state.
            state.updateFields(timestamp)
        }
    }
}
