/*
 * Robolectric tests that show AirportWeatherDialogFragment inside a bare AppCompatActivity and
 * read its text views. The show helper passes the airport as the "airport" parcelable argument,
 * shows the dialog through the activity's support fragment manager and idles the main looper, so
 * the dialog's view exists before text() reads it. One test fills the airport's weather from
 * PelriVanApi before showing and checks the formatted fields. The other uses a code for which the
 * API returns null, leaves the weather unset, and expects the dialog to open with blank fields.
 */
package com.pelrivan.android.liveFlightTracker.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.fragments.AirportWeatherDialogFragment;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The weather dialog opened the way the airport details menu opens it, with the airport's weather
 * fetched from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AirportWeatherDialogTest {

    @BeforeClass
    public static void startServer() {
        // Runs once before any test so the server exists when PelriVanApi is called; the returned
        // value is not used here.
        StubServer.get();
    }

    private static AirportWeatherDialogFragment show(AppCompatActivity activity, AirportItem airport) {
        AirportWeatherDialogFragment dialog = new AirportWeatherDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("airport", airport);
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), null);
        // dialog.show only queues the fragment transaction; idling the main looper runs it, so
        // requireView() in text() finds a created view afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String text(AirportWeatherDialogFragment dialog, int id) {
        // requireView throws if the dialog's view is not created yet, which is why every caller
        // goes through show() first; the cast fails if the id is not a TextView.
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void weatherFromTheStandInFillsTheDialog() throws Exception {
        AirportItem airport = new AirportItem();
        airport.setIcao("KSFO");
        airport.setName("San Francisco Intl");
        // The weather travels to the dialog only inside the parcelled airport, so it must be set
        // on the item before show() is called.
        airport.setAirportWeather(PelriVanApi.getAirportWeather("KSFO"));
        assertNotNull(airport.getAirportWeather());
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            AirportWeatherDialogFragment dialog = show(controller.get(), airport);
            assertTrue(dialog.getDialog().isShowing());
            assertTrue(text(dialog, R.id.metar).startsWith("KSFO"));
            // Only prefixes and units are checked, so the test does not depend on the exact values
            // the server returns.
            assertTrue(text(dialog, R.id.wind).endsWith(" kts"));
            assertTrue(text(dialog, R.id.pressure).contains("inHg"));
            assertTrue(text(dialog, R.id.temp).endsWith("°C"));
        }
    }

    @Test
    public void anAirportTheStandInDoesNotKnowShowsOnlyTheTitle() throws Exception {
        AirportItem airport = new AirportItem();
        airport.setIcao("ZZZZ");
        airport.setName("Nowhere");
        // The null result is never set on the item, so the dialog gets an airport with no weather
        // and must still show, with METAR and wind left empty.
        assertNull(PelriVanApi.getAirportWeather("ZZZZ"));
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup()) {
            AirportWeatherDialogFragment dialog = show(controller.get(), airport);
            assertTrue(dialog.getDialog().isShowing());
            assertEquals("", text(dialog, R.id.metar));
            assertEquals("", text(dialog, R.id.wind));
        }
    }
}
