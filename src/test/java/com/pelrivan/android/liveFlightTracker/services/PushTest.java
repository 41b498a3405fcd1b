/*
 * Drives the push-notification service and the token-registration service inside Robolectric
 * against the StubServer, which the class setup brings up before any test runs. A flight push is
 * built as a data Bundle and passed to FaFcmListenerService.onMessageReceived, and the posted
 * notifications are read back from the shadow NotificationManager. The first test then follows the
 * notification's saved intent through SplashActivity and MainActivity to FlightDetailsActivity.
 * The registration test first stores a session id in App.sPrefs so the token upload runs as a
 * signed-in user, then checks the result through PelriVanApi.getPushChannels.
 */
package com.pelrivan.android.liveFlightTracker.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.ChannelStatus;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.splash.SplashActivity;
import com.pelrivan.android.liveFlightTracker.splash.SplashFlowTest;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        // Called only so the server is running before the first test; the returned instance is not
        // kept.
        StubServer.get();
    }

    @Test
    public void flightPushBecomesANotificationWhoseTapOpensTheFlightDetails() throws Exception {
        // Takes the first flight from the server's track results for the ident, so the later
        // checks compare against an id the server actually returned.
        String faFlightId = PelriVanApi.getTracksForIdent("UAL123", 1, "", true).getFlights().get(0).getFaFlightID();
        List<Notification> notifications = receive(faFlightId, "UAL123 departed", "United 123 departed San Francisco");
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        // The content intent is a PendingIntent; its shadow exposes the Intent it wraps, which is
        // what a tap on the notification would send.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap goes to the splash rather than straight to the details, carrying the flight as a
        // parcelable under "flight_extra".
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        FlightItem flight = open.getParcelableExtra("flight_extra");
        assertEquals(faFlightId, flight.getFaFlightID());

        // The tap: the splash hands the flight on to the main screen, which opens its details.
        Application app = RuntimeEnvironment.getApplication();
        // Without a validated network the splash stops on its no-connection message and never
        // starts MainActivity, so the flight would never be handed on.
        SplashFlowTest.connect();
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        // The splash starts the main screen only after its checks, so the test waits for the next
        // started intent instead of reading it at once.
        Intent next = Waits.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built with the splash's intent, which still carries the flight, so it
        // starts the details screen itself.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(FlightDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(faFlightId, ((FlightItem) details.getParcelableExtra("flight_extra")).getFaFlightID());
    }

    @Test
    public void aPushForAFlightTheServiceNoLongerFindsStillNotifies() {
        // This flight id was never returned by the server, yet the assertion still requires
        // exactly one notification.
        assertEquals(1, receive("UAL999-1500000000-airline-0001", "UAL999 arrived", "United 999 arrived at Newark").size());
    }

    /** Hands the service a flight push as the host would; the notifications posted so far. */
    private static List<Notification> receive(String faFlightId, String summary, String longDesc) {
        // The three data keys make up the push payload; the RemoteMessage is built from this
        // Bundle alone.
        Bundle data = new Bundle();
        data.putString("faFlightID", faFlightId);
        data.putString("summary", summary);
        data.putString("longDesc", longDesc);
        // create() runs the service's onCreate before the message arrives, as the system would.
        FaFcmListenerService service = Robolectric.buildService(FaFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification still posted, not only the one from this call.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void newTokenIsLinkedToTheUsersPushChannel() throws Exception {
        // A session id from a real login is stored first; commit() writes it synchronously, so it
        // is in place before the service reads it.
        App.sPrefs.edit().putString("session_id", PelriVanApi.login("pilotpat", "skyhigh42").getSid()).commit();

        FcmRegistrationService service = Robolectric.buildService(FcmRegistrationService.class).create().get();
        // The empty token is sent first, so the second assertion shows that the link comes from
        // the real token's call.
        service.onHandleWork(new Intent().putExtra("token", ""));
        assertFalse(pushChannelLinked());
        service.onHandleWork(new Intent().putExtra("token", "device-token-1"));
        assertTrue(pushChannelLinked());
    }

    private static boolean pushChannelLinked() {
        for (ChannelStatus channel : PelriVanApi.getPushChannels()) {
            // The channel is found by id 14; if the list has no such channel the method returns
            // false.
            if (channel.getChannelId() == 14) return channel.isConnected();
        }
        return false;
    }
}
