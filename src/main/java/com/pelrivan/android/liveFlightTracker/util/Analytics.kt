package com.pelrivan.android.liveFlightTracker.util

import android.text.TextUtils
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.mapi.model.GetUserSettingsResult
import com.pelrivan.android.liveFlightTracker.mapi.model.UserSettingsStruct
import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient
import com.pelrivan.android.liveFlightTracker.persistent.Session
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.heap.core.Heap
import java.io.InputStream
import java.util.UUID
import javax.net.ssl.HttpsURLConnection

/**
 * Tags Crashlytics reports with the live session id or a persisted install id, and sends account
 * properties from GetUserSettings to Heap.
 */
object Analytics {

    @JvmStatic
    fun updateCrashlyticsUserProperties(forceAnonymous: Boolean) {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        // A live session supplies the user id unless forceAnonymous is set; otherwise the
        // per-install id is used.
        if (Session.isLive() && !forceAnonymous) {
            val session = Session.retrieve()
            firebaseCrashlytics.setUserId(session.mSessionId)
        } else {
            val prefs = App.sPrefs!!
            var installId = prefs.getString("install_id", null)
            // An empty or missing stored id is replaced, so the same install id is reused on every
            // later call.
            if (TextUtils.isEmpty(installId)) {
                // first run: generate and persist a random install identifier
                installId = UUID.randomUUID().toString()
                prefs.edit()
                    .putString("install_id", installId)
                    .apply()
            }
            if (installId != null) firebaseCrashlytics.setUserId(installId)
        }
    }

    @JvmStatic
    fun updateHeapUserProperties(forceAnonymous: Boolean) {
        // Performs a blocking HTTPS request, so this should not be called on the main thread.
        val sharedClient: SharedHttpClient = PelriVanApi.sSharedClient
        var result: GetUserSettingsResult? = null
        val connection: HttpsURLConnection =
            sharedClient.get("https://api.flighttracker.example/mapi/v13/GetUserSettings", null)
        if (PelriVanApi.isValidResponse(connection)) {
            val inputStream: InputStream? = connection.inputStream
            if (inputStream != null) {
                val struct = PelriVanApi.sJacksonMapper.readValue(inputStream, UserSettingsStruct::class.java)
                if (struct != null) {
                    result = struct.getUserSettingsResult
                }
            }
        }
        // The connection is closed before any early return, whether or not the response was valid.
        connection.disconnect()

        // forceAnonymous drops the identity whatever the request gave.
        if (forceAnonymous) {
            Heap.resetIdentity()
            return
        }

        // A failed request or an unparsable body leaves Heap untouched.
        val userSettings = result ?: return

        // A userId of zero makes Heap drop the identity instead of identifying the user as "0".
        if (userSettings.userId == 0) {
            Heap.resetIdentity()
        } else {
            Heap.identify(java.lang.Long.toString(userSettings.userId!!.toLong()))
        }

        // An empty globalStatus gives "false", and an empty aviatorSubscription is reported as
        // "none".
        val userProperties = mapOf(
            "account_type" to userSettings.accountType,
            "global_subscriber" to if (userSettings.globalStatus != "") "true" else "false",
            "fbo_toolbox" to "${userSettings.isFboToolboxCustomer}",
            "aviator_level"  to if (userSettings.aviatorSubscription != "") userSettings.aviatorSubscription else "none",
        )

        Heap.addUserProperties(userProperties)
    }
}
