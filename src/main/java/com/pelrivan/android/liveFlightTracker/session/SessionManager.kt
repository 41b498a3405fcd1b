package com.pelrivan.android.liveFlightTracker.session

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import com.pelrivan.android.liveFlightTracker.analytics.HeapTrackEvent
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger
import com.pelrivan.android.liveFlightTracker.login.LoginApiService
import com.auth0.android.jwt.JWT
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Job

/**
 * This class wraps the login server session
 *
 * It handles the saved session, logouts, and retrieving a JWT access token
 */
class SessionManager(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val loginApiService: LoginApiService,
    private val logger: PersistentLogger
) {
    var accessToken: JWT? = null
    var refreshJob: Job? = null
    @JvmField
    var loggedIn = false
    var sessionCookie: String? = null

    init {
        logger.writeLog("SessionManager", "init, logged in: $loggedIn, sessionCookie: $sessionCookie")
        // Only the cookie is restored at startup; accessToken stays null until getToken runs, even
        // though loggedIn is already true.
        preferences.getString("session_storage_key", null)?.also {
            logger.writeLog("SessionManager", "init, saved cookie present, loading new jwt")
            loggedIn = true
            sessionCookie = it
        }
    }

    /**
     * True when a login session was saved, whether or not its token has been fetched yet
     */
    fun doesSessionExist(): Boolean = preferences.getString("session_storage_key", null) != null

    /**
     * Saves the sign-in server's session cookie as the session; getToken exchanges it for a JWT
     */
    fun saveSession(cookie: String) {
        with(preferences.edit()) {
            putString("session_storage_key", cookie)
            putString("session_date", Date().toString())
            commit()
        }
        sessionCookie = cookie
    }

    /**
     * This method clears the user's session information
     */
    fun cleanUpSavedSession() {
        with(preferences.edit()) {
            remove("session_storage_key")
            remove("session_date")
            remove("session_id_key")
            commit()
        }

        // This resets only loggedIn; sessionCookie and accessToken keep their values in memory
        // until the process ends.
        loggedIn = false
    }

    /**
     * This method fetches the access token from the server
     *
     * secondAttempt is true when this call is the retry after a failed attempt
     */
    fun getToken(secondAttempt : Boolean = false): JWT? {
        logger.writeLog("SessionManager","getToken: Started, second attempt: $secondAttempt")

        sessionCookie?.also {
            // Both nested catches hand the exception out as a value, so network, parsing and
            // tracking failures all end in the single report-and-retry block below.
            val exception = try {
                val jwtResponse = loginApiService.getAuthSession(it).execute()
                val statusCode = jwtResponse.raw().code

                try {
                    // A 401 does not return early; triggerRebirth exits the process, so nothing
                    // after it is expected to run.
                    if (statusCode == 401) {
                        // An unauthorized response means that our sid is no longer accepted,
                        // so the saved session is cleared and the app is restarted.
                        logger.writeLog("SessionManager","getToken: Unauthorized response from login server")
                        val heapLogSid = sessionCookie?.takeLast(4) ?: "missing sid"
                        val heapLogDate = preferences.getString("session_date", null) ?: "no date"

                        HeapProvider.get().trackHeapEvent(
                            HeapTrackEvent.JWT_INVALIDATION,
                            mapOf(
                                Pair("location", "getToken"),
                                Pair("sid", heapLogSid),
                                Pair("session date", heapLogDate),
                            )
                        )

                        // Clearing the prefs before the restart means the next SessionManager init
                        // finds no saved cookie and starts logged out.
                        cleanUpSavedSession()
                        triggerRebirth()
                    }

                    jwtResponse.body()?.getAccessToken()?.let {
                        try {
                            // Store the new jwt in memory
                            accessToken = JWT(it)
                            loggedIn = true
                            logger.writeLog("SessionManager","getToken: successful jwt retrieval")
                            return accessToken
                        } catch (err: Exception) {
                            Log.e(SessionManager::class.java.simpleName, "Error getting token", err)
                            logger.writeLog("SessionManager","getToken: exception parsing jwt: $err")

                            HeapProvider.get().trackHeapJWTException(
                                err,
                                sessionCookie?.takeLast(4) ?: "missing sid",
                                secondAttempt
                            )

                            // As a fail-safe, let's immediately get a new token as well
                            // But only if they haven't tried already
                            if (secondAttempt) {
                                return null
                            }

                            // Recursion depth is bounded at one retry, because the nested call
                            // passes true and true always returns null.
                            return getToken(true)
                        }
                    } ?: run {
                        // The log falls back to the error body when there is no success body; the
                        // string is logged and tracked, never parsed.
                        val response = jwtResponse.body()?.toString() ?: jwtResponse.errorBody()?.toString()
                        logger.writeLog("SessionManager", "getToken: error response from login server, code: ${jwtResponse.raw().code}, body: $response")

                        HeapProvider.get().trackHeapJWTError(
                            response ?: "no body",
                            sessionCookie?.takeLast(4) ?: "missing sid",
                            preferences.getString("session_date", null) ?: "no date",
                            secondAttempt,
                        )

                        // Retry once before giving up
                        if (secondAttempt) {
                            return null
                        }

                        return getToken(true)
                    }
                } catch (e: Exception) {
                    e
                }

            } catch (e: Exception) {
                e
            }

            exception?.also {
                logger.writeLog("SessionManager","getToken: exception: $it")
                HeapProvider.get().trackHeapJWTException(it, sessionCookie?.takeLast(4) ?: "missing sid", secondAttempt)
                // When the retry returns a token, this call returns that token as well.
                if (secondAttempt) {
                    return null
                }
                getToken(true)?.let { return it }
            }
        }

        // Reached with no cookie, or when no token came back; the caller gets null and the
        // in-memory state says logged out.
        loggedIn = false
        return null
    }

    /**
     * This method logs the session out at the server and clears the saved session
     */
    @Throws(IOException::class)
    fun removeSession(): Boolean {
        logger.writeLog("SessionManager", "Session removal started")

        sessionCookie?.also { cookie ->
            val data = loginApiService.logoutAuthSession(cookie).execute()
            logger.writeLog("SessionManager", "Session removal api response: ${data.raw().isSuccessful}")
            // Only a successful logout returns true; a failed response falls through and the saved
            // session is cleared anyway. Network errors from execute propagate as IOException.
            if (data.raw().isSuccessful) {
                cleanUpSavedSession()
                return true
            }
        }

        // Force our session to be completely cleared
        cleanUpSavedSession()

        logger.writeLog("SessionManager","Session removal complete")
        return false
    }

    /**
     * This method forces the application to restart when we're in a state we can't recover from
     */
    fun triggerRebirth() {
        with(context) {
            val packageManager: PackageManager = context.packageManager
            val intent: Intent = Intent.makeRestartActivityTask(
                packageManager.getLaunchIntentForPackage(packageName)?.component
            )
            // Limiting the intent to this package keeps the restart inside the app; the
            // loginFailureKey extra lets the launch activity see that the restart followed a login
            // failure.
            intent.setPackage(packageName)
            intent.putExtra("loginFailureKey", true)

            HeapProvider.get().trackHeapEvent(
                HeapTrackEvent.SESSION_FORCE_REBIRTH,
                mapOf(Pair("location", "Unauthorized, getToken"))
            )
            logger.writeLog("SessionManager","trigger rebirth, location: Unauthorized, getToken")

            // startActivity is called before exit so the relaunch is already queued when the
            // process dies; exit(0) never returns.
            startActivity(intent)
            Runtime.getRuntime().exit(0)
        }
    }
}
