/*
 * Verifies that consent written into the consent SDK's shared preferences reaches Heap's identity
 * and Crashlytics collection. consent writes one int per SDK id. consentAndBroadcast then sends
 * the "OTConsentUpdated" broadcast that the privacy handler's receiver reacts to, so the handler
 * must exist before any broadcast or nothing responds. Each test waits on the SDK's observable
 * state, because the switch happens after the broadcast is handled.
 */
package com.pelrivan.android.liveFlightTracker.privacy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandler;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;

import io.heap.core.Heap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Consent set in the consent SDK reaches Heap and the SDK switches. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    /**
     * Preference keys under which the consent SDK holds the consent value for Heap. Both are
     * written together.
     */
    private static final String[] HEAP_SDK_IDS = {"018e1b0b-fcbd-746e-b6b9-444be502cda1", "018e1b0b-fcdc-750a-9da6-b7a78c7a64b5"};

    /**
     * Preference key holding the consent value for Crashlytics.
     */
    private static final String CRASHLYTICS_SDK_ID = "018e1b0b-fabc-7d78-939a-b04685920d1a";

    private static void consent(Application app, int status, String... ids) {
        SharedPreferences.Editor consent = app.getSharedPreferences(OTPublishersHeadlessSDK.PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (String id : ids) consent.putInt(id, status);
        // commit writes synchronously, so the values are in place before any broadcast makes the
        // handler read them.
        consent.commit();
    }

    private static void consentAndBroadcast(Application app, int status, String... ids) {
        consent(app, status, ids);
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent("OTConsentUpdated").setPackage(app.getPackageName()));
    }

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Test
    public void consentUpdateSwitchesHeapIdentity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logs in and stores the session id in the app's preferences, so the next call reads that
        // account's settings.
        App.sPrefs.edit().putString("session_id", PelriVanApi.login("pilotpat", "skyhigh42").getSid()).commit();
        // The user id as a string is the identity Heap is expected to take once consent is given.
        String userId = String.valueOf(PelriVanApi.getUserSettings().getUserId());

        // The privacy handler as the app builds it registers the consent receiver.
        ((DaggerApp_HiltComponents_SingletonC.SingletonCImpl) ((App) app).generatedComponent()).providePrivacyHandlerProvider.get();

        // With the value 1 the handler identifies Heap with the signed-in user; with 0, below, it
        // resets the identity to null.
        consentAndBroadcast(app, 1, HEAP_SDK_IDS);
        Waits.until("the signed-in identity", () -> userId.equals(Heap.getIdentity()));
        consentAndBroadcast(app, 0, HEAP_SDK_IDS);
        Waits.until("the identity reset", () -> Heap.getIdentity() == null);
    }

    @Test
    public void mainScreenStartsTheSdksAsConsentedAndAConsentUpdateSwitchesThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before MainActivity starts so the main screen reads Crashlytics as not consented
        // at startup.
        consent(app, 0, CRASHLYTICS_SDK_ID);
        App.sIsConnected = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Ads are expected to be initialized on the first start, while crash collection stays off
        // per the stored value.
        assertTrue(PrivacyHandler.Companion.isAdsInitialized());
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());

        consentAndBroadcast(app, 1, CRASHLYTICS_SDK_ID);
        // Crash collection switches on only after the broadcast is handled, hence the wait.
        Waits.until("crash collection on", () -> FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
    }
}
