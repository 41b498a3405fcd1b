/*
 * Turns per-SDK consent statuses into on/off settings for ads, crash reporting, analytics and Heap
 * recording. appContext and otPublishersHeadlessSDK must be assigned before initSDKs or any denial
 * check runs, or the lateinit read throws. initSDKs works in a fixed order: ad registration,
 * Crashlytics, Firebase Analytics, a background thread with id 2, Heap, and then a second thread
 * with id 3. Every denial check follows the same rule: a status below 1 counts as denied.
 */
package com.pelrivan.android.liveFlightTracker.activities

import android.app.Application
import android.os.Build
import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.pelrivan.android.liveFlightTracker.analytics.updateCrashlyticsUserProperties
import io.heap.autocapture.ViewAutocaptureSource
import io.heap.autocapture.notification.NotificationAutocaptureSource
import io.heap.autocapture.notification.NotificationAutocaptureSource.State
import io.heap.autocapture.notification.NotificationOptions
import io.heap.core.Heap
import io.heap.core.logs.HeapLogger
import java.util.concurrent.locks.ReentrantLock

class PrivacyHandler {

    lateinit var sdkParams: OTSdkParams
    lateinit var appContext: Context
    lateinit var otPublishersHeadlessSDK: OTPublishersHeadlessSDK

    lateinit var otConsentUpdatedBroadCastReceiver: PrivacyConsentReceiver


    fun initSDKs() {


        AdRegistration.getInstance( "YOUR_APS_APP_KEY", appContext)
        AdRegistration.useGeoLocation(true)
        AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
        // This companion flag is shared by all instances; it is set only after the registration
        // calls above return, and nothing shown resets it.
        isAdsInitialized = true;

        // Initialize Crashlytics
        val firebaseCrashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

        // When denied, collection is switched off first and unsent reports are then deleted, so
        // reports queued before consent was refused are dropped.
        if (isCrashlyticsDenied()) {
            firebaseCrashlytics.setCrashlyticsCollectionEnabled(false)
            updateCrashlyticsUserProperties(null, isCrashlyticsDenied())
            firebaseCrashlytics.deleteUnsentReports()
        } else {
            // Application.getProcessName exists only from API 28, so older devices skip this key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                firebaseCrashlytics.setCustomKey("process_name", Application.getProcessName())
            }
            firebaseCrashlytics.setCrashlyticsCollectionEnabled(true)
            updateCrashlyticsUserProperties(null, isCrashlyticsDenied())
        }

        // Initialize Analytics
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)

        // The flag is set explicitly in both branches, so a setting left from an earlier run is
        // always overwritten.
        if (isAnalyticsDenied()){
            firebaseAnalytics.setAnalyticsCollectionEnabled(false)
        } else {
            firebaseAnalytics.setAnalyticsCollectionEnabled(true)
        }


        // Id 2 updates analytics user properties off the calling thread; it runs concurrently with
        // the Heap setup below.
        var privacyHandlerThread : PrivacyHandlerThread = PrivacyHandlerThread(this, 2)
        privacyHandlerThread.start()

        // Initialize Heap
        if (isHeapDenied()){
            Heap.stopRecording()
        } else {
            Heap.startRecording(appContext, "YOUR_HEAP_APP_ID")

            HeapLogger.debug(("Attempting to register ${ViewAutocaptureSource.sourceInfo.name}." ))
            Heap.addSource(ViewAutocaptureSource, false);

            HeapLogger.debug(("Attempting to register ${NotificationAutocaptureSource.sourceInfo.name}." ))
            // The write to notificationOptions is made under the source's own lock so it cannot
            // interleave with other users of that lock; the cast throws ClassCastException if the
            // delegate is not a ReentrantLock.
            val lock = NotificationAutocaptureSource.fairLock.delegate as ReentrantLock
            lock.lock()
            try {
                State.notificationOptions = NotificationOptions(false)
            } finally {
                lock.unlock()
            }
            Heap.addSource(NotificationAutocaptureSource)
            // 10 * 1000L gives a retention of 10000 ms.
            Heap.captureInitialNotifications(retentionDurationMs = 10 * 1000L)
        }
        // Id 3 reaches the thread's else branch and updates Heap user properties after recording
        // has been started or stopped; reassigning the variable does not affect the first thread,
        // which keeps running.
        privacyHandlerThread = PrivacyHandlerThread(this, 3)
        privacyHandlerThread.start()

    }

    protected fun finalize() {
        appContext.unregisterReceiver(otConsentUpdatedBroadCastReceiver)
    }

    companion object {
        var isAdsInitialized = false;
    }
    /**
     * Both statuses must be at least 1 for Heap to be allowed; for example, statuses 1 and 0 give
     * true, meaning denied.
     */
    fun isHeapDenied() : Boolean {

            var amplitudeSDKConsented : Int = otPublishersHeadlessSDK.getConsentStatusForSDKId("018e1b0b-fcbd-746e-b6b9-444be502cda1")
            var mixpanelSDKConsented : Int  = otPublishersHeadlessSDK.getConsentStatusForSDKId("018e1b0b-fcdc-750a-9da6-b7a78c7a64b5")

            return amplitudeSDKConsented < 1 || mixpanelSDKConsented < 1
    }

    /**
     * As with Heap, either status below 1, such as 0 or -1, makes analytics denied.
     */
    fun isAnalyticsDenied() : Boolean {
        var firebaseSDKConsented : Int = otPublishersHeadlessSDK.getConsentStatusForSDKId("018f5dea-dc12-730d-a755-b2dfb02450d2")
        var facebookSDKConsented: Int  = otPublishersHeadlessSDK.getConsentStatusForSDKId("018f5dea-db3c-74ce-9371-bdf066382082")
        return  firebaseSDKConsented < 1 || facebookSDKConsented < 1
    }
    /**
     * Depends on a single status: any value below 1 means denied.
     */
    fun isCrashlyticsDenied() : Boolean {

        var crashonceSDKConsented : Int = otPublishersHeadlessSDK.getConsentStatusForSDKId("018e1b0b-fabc-7d78-939a-b04685920d1a")

        return  crashonceSDKConsented < 1

    }
}
