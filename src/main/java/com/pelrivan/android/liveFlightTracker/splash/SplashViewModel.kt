/*
 * Runs the splash-screen startup sequence and writes each outcome into SplashState. The sequence
 * is an optional delay, a connectivity check, a mobile version check, and then a stored-session
 * check that fetches user settings. The result is one of four things: noConnection,
 * upgradeRequired with the upgrade texts and URLs, showMessage with a primary message, or a
 * startUpComplete value. checkForSession runs only when the version check needs no upgrade and
 * carries no primary message, or when the check fails. Network calls block, so they run on
 * Dispatchers.IO inside coroutines launched in viewModelScope, and every step logs through
 * PersistentLogger.
 */
package com.pelrivan.android.liveFlightTracker.splash

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.pelrivan.android.liveFlightTracker.analytics.HeapTrackEvent
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger
import com.pelrivan.android.liveFlightTracker.base.BaseViewModel
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult
import com.pelrivan.android.liveFlightTracker.mvc.MobileVersionCheckApiService
import com.pelrivan.android.liveFlightTracker.mvc.MobileVersionCheckResult
import com.pelrivan.android.liveFlightTracker.persistent.User
import com.pelrivan.android.liveFlightTracker.session.SessionManager
import com.pelrivan.android.liveFlightTracker.session.signOut
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

/**
 * Starts its state from a default SplashState and gets its platform services, API client, session
 * store and logger by injection.
 */
class SplashViewModel @Inject constructor(
    private val app: Application,
    private val mobileVersionCheckApi: MobileVersionCheckApiService,
    private val sessionManager: SessionManager,
    private val preferences: SharedPreferences,
    private val logger: PersistentLogger
) : BaseViewModel<SplashState>(
    initialState = SplashState(),
    app = app
) {

    private val TAG = SplashViewModel::class.java.simpleName

    /**
     * delay is in milliseconds, and 0 skips the wait. Each call launches its own sequence, and
     * nothing here cancels an earlier one, so two calls can race on the same state.
     */
    fun startUpApp(delay: Long) {
        viewModelScope.launch {
            if (delay != 0L) delay(delay)

            val connectivityManager =
                app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // Clear the state, keeping only its fourth field
            _state.update {
                // Because the reset runs before the connectivity check, a retry after noConnection
                // starts with the earlier flags and messages cleared.
                it.copy(null, null, null, it.component4(), null, null, null, null, null, null, null)
            }
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // With no active network, networkCapabilities is null and the safe call yields false.
            // A network counts only if it claims internet access and the system has also validated
            // it.
            val hasInternetConnection =
                (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) &&
                        (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
            if (!hasInternetConnection) {
                logger.writeLog(TAG, "startUpApp: no internet detected")
                _state.update { it.copy(noConnection = true) }
                return@launch
            }

            logger.writeLog(TAG, "startUpApp: has internet")
            // The outer coroutine ends here, and the version check goes on in this separately
            // launched one.
            viewModelScope.launch {

                withContext(Dispatchers.IO) {
                    logger.writeLog(TAG, "doVersionCheck: calling API")
                    var result: MobileVersionCheckResult?

                    try {
                        val appVersion = "5.16.1"
                        val androidVersion = Build.VERSION.RELEASE
                        // Android's release string gets ".0" appended, so "14" is sent as "14.0".
                        val mobileVersion = "$androidVersion.0"
                        val model = Build.MODEL
                        logger.writeLog(
                            TAG,
                            "Version check for ${appVersion}, Android $androidVersion for $model"
                        )

                        // execute() makes a synchronous call, which is why this block runs on
                        // Dispatchers.IO and not on the main thread.
                        val response = mobileVersionCheckApi.doMobileVersionCheck(
                            "com.pelrivan.android.liveFlightTracker",
                            appVersion,
                            mobileVersion,
                            Build.MODEL
                        ).execute()

                        // A non-2xx status logs the code and error body and yields null. A
                        // successful response with an empty body also ends up null and takes the
                        // fallback branch below.
                        result = if (response.raw().isSuccessful) {
                            response.body()
                        } else {
                            logger.writeLog(
                                TAG,
                                "Invalid response mvc code: ${response.raw().code}, error: ${response.errorBody()?.string()}"
                            )
                            null
                        }
                    } catch (e: Exception) {
                        // Any exception, network failures included, is handled like a bad
                        // response, so startup goes on to the session check and is not blocked.
                        logger.writeLog(TAG, "mvc: exception - ${e.message}")
                        result = null
                    }

                    if (result != null) {
                        val mustUpgrade = result.upgradeRequired
                        val primaryUpgradeMessage = result.androidNextVersion?.primary?.upgradeMessage
                        logger.writeLog(
                            TAG,
                            "Mvc, result need upgrade: $mustUpgrade primary message: $primaryUpgradeMessage"
                        )

                        // In the upgrade branch both the primary and secondary option texts are
                        // filled in, and the session is never checked.
                        if (mustUpgrade) {
                            setState {
                                copy(
                                    noConnection = false,
                                    upgradeRequired = true,
                                    upgradeVersion = result.upgradeVersion,
                                    primaryMessage = result.androidNextVersion?.primary?.upgradeMessage,
                                    primaryButton = result.androidNextVersion?.primary?.upgradeButtonLabel,
                                    primaryActionUrl = result.androidNextVersion?.primary?.upgradeUrl,
                                    secondaryMessage = result.androidNextVersion?.secondary?.upgradeMessage,
                                    secondaryButton = result.androidNextVersion?.secondary?.upgradeButtonLabel,
                                    secondaryActionUrl = result.androidNextVersion?.secondary?.upgradeUrl
                                )
                            }
                        } else {
                            // With no upgrade but a non-empty primary message, only the message is
                            // shown. checkForSession is not called on this path, so moving on
                            // afterwards depends on whoever handles showMessage.
                            if (result.androidNextVersion?.primary?.upgradeMessage.isNullOrEmpty()) {
                                checkForSession()
                            } else {
                                setState {
                                    copy(
                                        noConnection = false,
                                        showMessage = true,
                                        primaryMessage = result.androidNextVersion?.primary?.upgradeMessage,
                                        primaryButton = result.androidNextVersion?.primary?.upgradeButtonLabel,
                                        primaryActionUrl = result.androidNextVersion?.primary?.upgradeUrl
                                    )
                                }
                            }
                        }

                    } else {
                        logger.writeLog(TAG, "doVersionCheck: invalid or null response")
                        // A failed or empty version check falls through to the session check.
                        checkForSession()
                    }
                }
            }
        }
    }

    /**
     * Sets startUpComplete. With no stored session this is true immediately; with one, it is
     * true only if user settings can be fetched.
     */
    fun checkForSession() {
        // With no stored session, the else branch completes at once on the caller's thread, with
        // no coroutine.
        val sessionExists = sessionManager.doesSessionExist()
        if (sessionExists) {
            logger.writeLog(TAG, "startUpApp: startSession")
            viewModelScope.launch {

                withContext(Dispatchers.IO) {
                    logger.writeLog(TAG, "getUserInfo: calling API")
                    var userInfo: GetUserSettingsResult?
                    try {
                        // If this returns null, startUpComplete ends up false even though the
                        // session has been cleared.
                        userInfo = PelriVanApi.getUserSettings()
                        // The service no longer knows the session: the app goes on signed out.
                        if (userInfo == null) signOut(app, sessionManager)
                    } catch (e: Exception) {
                        logger.writeLog(TAG, "getUserInfo: exception - ${e.message}")
                        // An exception here leaves the stored session in place, unlike a null
                        // result, and still reports failure.
                        userInfo = null
                    }
                    if (userInfo != null) {
                        logger.writeLog(TAG, "getUserInfo: userInfo valid")
                        // The stored user record takes the username and user id that came back
                        // from the service.
                        User.retrieve().apply {
                            mUsername = userInfo.username
                            save()
                            mUserId = userInfo.userId
                            save()
                        }
                        // Success and failure of the settings fetch are each sent as an analytics
                        // event, with "success" as a string.
                        HeapTrackEvent.SPLASH_SESSION_GET_USER_INFO.trackHeapEvent(
                            mapOf(
                                "success" to "true"
                            )
                        )
                        _state.update {
                            it.copy(startUpComplete = true)
                        }
                    } else {
                        logger.writeLog(TAG, "getUserInfo: invalid or null user info")
                        HeapTrackEvent.SPLASH_SESSION_GET_USER_INFO.trackHeapEvent(
                            mapOf(
                                "success" to "false"
                            )
                        )
                        _state.update {
                            // A false value is written explicitly, so after the reset at the start
                            // of startUpApp observers see false, not null.
                            it.copy(startUpComplete = false)
                        }
                    }
                }
            }
        } else {
            // With no stored session, the app goes straight on without any network call.
            _state.update { state ->
                state.copy(startUpComplete = true)
            }
        }
    }
}
