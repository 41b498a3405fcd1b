/*
 * Runs its steps in order on the caller's thread, except the privacy update, which
 * PrivacyHandlerThread runs on its own thread. NEW_TASK lets a non-activity context start the main
 * screen.
 */
package com.pelrivan.android.liveFlightTracker.login

import android.content.Context
import android.content.Intent
import com.pelrivan.android.liveFlightTracker.activities.MainActivity
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandler
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandlerThread
import com.pelrivan.android.liveFlightTracker.session.SessionManager

/**
 * Back on the web sign-in screen: a sign-in left half way (a saved cookie with no token) is
 * dropped, the analytics identity is brought up to date off the main thread, and the main screen
 * replaces the sign-in task, as after a completed sign-in.
 */
fun loginBackCallback(privacyHandler: PrivacyHandler, sessionManager: SessionManager, context: Context) {
    // Cleanup runs only while loggedIn is false, so a completed session survives the back press.
    if (!sessionManager.loggedIn) sessionManager.cleanUpSavedSession()
    PrivacyHandlerThread(privacyHandler, 1).start()
    val intent = Intent(context, MainActivity::class.java)
    intent.putExtra("launchedFrom", "LoginActivity")
    // CLEAR_TASK with NEW_TASK finishes every activity in the task, the sign-in screen included,
    // before MainActivity starts.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    context.startActivity(intent)
}
