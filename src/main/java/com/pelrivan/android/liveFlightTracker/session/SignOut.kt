/*
 * Runs the logout in a fixed order: remove the session at the server, falling back to local-only
 * cleanup, then clear the stored login keys, then broadcast. Listeners therefore see a state that
 * is already cleared.
 */
@file:JvmName("SignOut")

package com.pelrivan.android.liveFlightTracker.session

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelrivan.android.liveFlightTracker.App
import java.io.IOException

/**
 * The drawer's logout: ends both sessions the app may hold, the web sign-in's (at the login
 * server, then locally) and the form login's session_id, forgets the stored user, then sends the
 * LOGOUT broadcast the screens listen for. Makes a blocking request, so it runs off the main thread.
 */
fun signOut(context: Context, sessionManager: SessionManager) {
    // Only an IOException falls back to local cleanup. Any other exception propagates and skips
    // clearing the preferences and the broadcast.
    try {
        sessionManager.removeSession()
    } catch (e: IOException) {
        // An unreachable server still leaves the app signed out
        sessionManager.cleanUpSavedSession()
    }
    // commit() writes synchronously, so the three keys are gone before the LOGOUT broadcast is
    // sent.
    App.sPrefs.edit().remove("session_id").remove("username").remove("userid").commit()
    LocalBroadcastManager.getInstance(context)
        .sendBroadcast(Intent("com.pelrivan.android.liveFlightTracker.LOGOUT"))
}
