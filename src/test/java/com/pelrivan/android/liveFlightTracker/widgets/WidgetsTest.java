/*
 * Sets each home-screen widget up the way a user does, through its configure activity, then checks
 * the widget's views once its update work has run. The shadow AppWidgetManager creates a widget
 * id, and the configure activity is opened with that id in EXTRA_APPWIDGET_ID. The test then types
 * into an autocomplete field, waits for suggestions from the StubServer and picks the first one.
 * WorkManager is initialised with a SynchronousExecutor before every test, so the enqueued update
 * worker runs on the calling thread, and the widget's views are read back by widget id.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.ConfigureAircraftWidgetActivity;
import com.pelrivan.android.liveFlightTracker.activities.ConfigureAirportWidgetActivity;
import com.pelrivan.android.liveFlightTracker.receivers.AircraftWidgetProvider;
import com.pelrivan.android.liveFlightTracker.receivers.AirportWidgetProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;

/** Each widget is set up from its configure screen; its update worker then fills it from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The per-test shadow of the widget manager; it creates widget ids and holds the views each
     * widget was last given.
     */
    private ShadowAppWidgetManager widgets;

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Before
    public void setUp() {
        // Must run before anything enqueues work; with a SynchronousExecutor the worker runs on
        // the thread that enqueues it instead of on a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        App.sIsConnected = true;
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private <T extends Activity> ActivityController<T> configure(Class<T> type, int widgetId) {
        // The widget id travels in EXTRA_APPWIDGET_ID, as in the configure intent the system
        // sends.
        Intent intent = new Intent(app, type).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private String text(int widgetId, int viewId) {
        // getViewFor returns the view built from the widget's latest RemoteViews, so this reads
        // what the widget shows now.
        return ((TextView) widgets.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void aircraftWidgetIsSetUpFromAnAirlineAndFlightNumberAndFilledByItsWorker() throws Exception {
        // The widget is created with its provider and layout before configuring, which gives a
        // real id to pass in.
        int widgetId = widgets.createWidget(AircraftWidgetProvider.class, R.layout.widget_aircraft);
        ConfigureAircraftWidgetActivity activity = configure(ConfigureAircraftWidgetActivity.class, widgetId).get();

        AutoCompleteTextView airline = activity.findViewById(R.id.airline);
        airline.setText("United");
        // Suggestions arrive asynchronously from the server; the first one is then picked by
        // calling the item listener directly, as the dropdown is never shown.
        Waits.until(() -> airline.getAdapter().getCount() > 0);
        airline.getOnItemClickListener().onItemClick(null, null, 0, airline.getAdapter().getItemId(0));
        ((TextView) activity.findViewById(R.id.flight_number)).setText("123");
        // Saving the airline and number leads on to a schedule list rather than finishing the
        // activity.
        activity.findViewById(R.id.save_button).performClick();

        // The schedule for UAL123 is listed; picking a flight saves it for the widget.
        Waits.until(() -> {
            ListView list = activity.findViewById(android.R.id.list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        // Once the schedule is listed, the input panel is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.input_panel).getVisibility());
        ListView list = activity.findViewById(android.R.id.list);
        // Picking the first flight finishes the activity with RESULT_OK, which tells the host that
        // the widget is configured.
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // The update broadcast follows 500 ms later and the worker fills the widget.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The name holds the flight number, and the departure and arrival lines hold the airport
        // codes, once the worker has filled the widget.
        Waits.until(() -> text(widgetId, R.id.name).contains("123"));
        assertTrue(text(widgetId, R.id.departs), text(widgetId, R.id.departs).contains("KSFO"));
        assertTrue(text(widgetId, R.id.arrives), text(widgetId, R.id.arrives).contains("KJFK"));
    }

    @Test
    public void airportWidgetIsSetUpFromTheAirportPickerAndFilledByItsWorker() throws Exception {
        int widgetId = widgets.createWidget(AirportWidgetProvider.class, R.layout.widget_airport);
        ConfigureAirportWidgetActivity activity = configure(ConfigureAirportWidgetActivity.class, widgetId).get();

        AutoCompleteTextView airport = activity.findViewById(R.id.airport);
        airport.setText("KSFO");
        Waits.until(() -> airport.getAdapter().getCount() > 0);
        airport.getOnItemClickListener().onItemClick(null, null, 0, airport.getAdapter().getItemId(0));
        activity.findViewById(R.id.save_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen airport is stored under the widget id turned into a string; for example,
        // widget 1 uses key "1".
        assertEquals("KSFO", App.sPrefs.getString(String.valueOf(widgetId), null));

        // The same 600 ms idle as the aircraft test, so the delayed update runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Waits.until(() -> text(widgetId, R.id.name).contains("San Francisco"));
        assertEquals("San Francisco, CA", text(widgetId, R.id.city));
        // The temperature ends in C because pref_fahrenheit is never switched on in this test.
        assertTrue(text(widgetId, R.id.temperature), text(widgetId, R.id.temperature).endsWith("C"));
    }
}
