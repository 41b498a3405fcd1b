/*
 * Copies the user's identity and account attributes to Firebase Analytics, Crashlytics and Heap.
 * The Analytics and Heap updates each make their own user-settings request, and each clears the
 * identity on sign out or when no signed-in user comes back. The Crashlytics update uses the
 * session id for a session that is not FFA, and otherwise uses a per-install UUID kept in the
 * app's preferences.
 */
package com.pelrivan.android.liveFlightTracker.analytics

import android.content.Context
import android.text.TextUtils
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.heap.core.Heap
import java.util.UUID

/**
 * When didSignOut is true, only the user id is cleared, whatever the request returned. Account
 * properties are set only when a non-zero user id comes back.
 */
fun updateAnalyticsUserProperties(
    didSignOut: Boolean,
    context: Context
) {
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    // A failed request still clears the user; a missing result skips the update unless signing out
    val response = try {
        PelriVanApi.getUserSettings() ?: if (didSignOut) null else return
    } catch (_: Exception) {
        null
    }
    if (didSignOut) {
        firebaseAnalytics.setUserId(null)
        return
    }
    // A user id of 0 is handled as no signed-in user, and the user id is cleared just as on sign
    // out.
    if (response != null && response.userId != 0) {
        firebaseAnalytics.setUserId(response.userId.toString())
        firebaseAnalytics.setUserProperty("User_Type", response.accountType)
        firebaseAnalytics.setUserProperty("Global_Level", response.globalStatus.ifEmpty { "none" })
        firebaseAnalytics.setUserProperty(
            "FBO_Toolbox_User",
            if (response.isFboToolboxCustomer) "Yes" else "No"
        )
    } else {
        firebaseAnalytics.setUserId(null)
    }
}

/**
 * isFfa forces the install-id path even when a session id is present.
 */
fun updateCrashlyticsUserProperties(
    sessionId: String?,
    isFfa: Boolean
) {
    val crashlytics = FirebaseCrashlytics.getInstance()
    val value: String?
    if (sessionId != null && !isFfa) {
        value = sessionId
        // Only the session id is added to Heap; the install id is never sent there.
        Heap.addUserProperties(mapOf<String, Any>(
            Pair("SessionId", sessionId))
        )
    } else {
        // The install id is created once and then reused on later calls. TextUtils.isEmpty treats
        // both a missing key and an empty string as absent.
        var installId = App.sPrefs.getString("install_id", null)
        if (TextUtils.isEmpty(installId)) {
            // The new UUID is saved with apply, which writes in the background, and is used at
            // once, so this call never waits for the write.
            installId = App.sPrefs.edit().let {
                UUID.randomUUID().toString().also { newInstallId ->
                    it.putString("install_id", newInstallId).apply()
                }
            }
        }
        value = installId
    }
    if (value != null) {
        // The id is set on the calling thread.
        crashlytics.setUserId(value)
    }
}

inline fun updateHeapUserProperties(didSignOut: Boolean) {
    // A failed request still resets the identity; a missing result skips it unless signing out
    val response = try {
        PelriVanApi.getUserSettings() ?: if (didSignOut) null else return
    } catch (_: Exception) {
        null
    }

    when {
        didSignOut -> {
            Heap.resetIdentity()
            return
        }

        // A user id of 0 resets the identity instead of identifying as "0".
        response != null && response.userId != 0 -> Heap.identify(response.userId.toString())

        else -> Heap.resetIdentity()
    }

    // Properties are still added after a reset for user id 0. Sign out has already returned, so it
    // never reaches this point.
    if (response != null) {
        // global_subscriber is "true" for any non-empty global status, and aviator_level falls
        // back to "none". With an empty status and an empty subscription, the user gets "false"
        // and "none".
        Heap.addUserProperties(
            mapOf(
                Pair("account_type", response.accountType),
                Pair(
                    "global_subscriber",
                    if (response.globalStatus != "") "true" else "false"
                ),
                Pair(
                    "fbo_toolbox",
                    response.isFboToolboxCustomer.toString()
                ),
                Pair(
                    "aviator_level",
                    if (response.aviatorSubscription != "") response.aviatorSubscription else "none"
                )
            )
        )
    }
}
