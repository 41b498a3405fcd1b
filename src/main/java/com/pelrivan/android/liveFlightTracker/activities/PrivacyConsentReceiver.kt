/*
 * Every broadcast that reaches this receiver triggers one call to the handler's initSDKs, whatever
 * its action or extras. onReceive never reads the context or the intent, so each repeated
 * broadcast simply repeats that call.
 */
package com.pelrivan.android.liveFlightTracker.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Registered for the consent SDK's "OTConsentUpdated" broadcast: each consent change re-applies
 * the SDK switches through [PrivacyHandler.initSDKs], whose [PrivacyHandlerThread]s refresh the
 * user properties off the main thread (the classId the component passes picks no other work).
 */
class PrivacyConsentReceiver(private val handler: PrivacyHandler, classId: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        handler.initSDKs()
    }
}
