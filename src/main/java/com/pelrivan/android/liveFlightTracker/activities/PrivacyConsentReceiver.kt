package com.pelrivan.android.liveFlightTracker.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered for the consent SDK's "OTConsentUpdated" broadcast: each consent change reruns the
 * [PrivacyHandlerThread] work that classId picks, off the main thread.
 */
class PrivacyConsentReceiver(private val handler: PrivacyHandler, private val classId: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PrivacyHandlerThread(handler, classId).start()
    }
}
