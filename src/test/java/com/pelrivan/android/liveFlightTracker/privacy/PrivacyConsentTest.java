package com.pelrivan.android.liveFlightTracker.privacy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.LoginUserResults;
import com.pelrivan.android.liveFlightTracker.network.QueryStringParams;

import io.heap.core.Heap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Consent set in the consent SDK reaches Heap through the OTConsentUpdated broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    private static final String[] HEAP_SDK_IDS = {"018e1b0b-fcbd-746e-b6b9-444be502cda1", "018e1b0b-fcdc-750a-9da6-b7a78c7a64b5"};

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void consentAndBroadcast(Application app, int status) {
        SharedPreferences.Editor consent = app.getSharedPreferences(OTPublishersHeadlessSDK.PREFS_NAME, Context.MODE_PRIVATE).edit();
        for (String id : HEAP_SDK_IDS) consent.putInt(id, status);
        consent.commit();
        app.sendBroadcast(new Intent("OTConsentUpdated").setPackage(app.getPackageName()));
    }

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Test
    public void consentUpdateSwitchesHeapIdentity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QueryStringParams login = new QueryStringParams();
        login.put("username", "pilotpat");
        login.put("password", "skyhigh42");
        LoginUserResults results = PelriVanApi.sJacksonMapper.readValue(
                PelriVanApi.sSharedClient.get("https://service/mapi/v13/Login", login).getInputStream(), LoginUserResults.class);
        App.sPrefs.edit().putString("session_id", results.getLoginUserResult().getSid()).commit();
        String userId = String.valueOf(PelriVanApi.getUserSettings().getUserId());

        // The privacy handler as the app builds it registers the consent receiver.
        ((DaggerApp_HiltComponents_SingletonC.SingletonCImpl) ((App) app).generatedComponent()).providePrivacyHandlerProvider.get();

        consentAndBroadcast(app, 1);
        waitFor(() -> userId.equals(Heap.getIdentity()));
        consentAndBroadcast(app, 0);
        waitFor(() -> Heap.getIdentity() == null);
    }
}
