/*
 * Drives the main screen's search tabs against the stub server and checks where each search sends
 * its result. Each test builds MainActivity, takes the SearchPagerFragment from content_frame and
 * picks a tab by its position in the pager adapter. It then types into the tab's fields or pickers
 * and reads the next started intent. Pickers are filled by an asynchronous loader, so pick and
 * awaitOffer wait until the first dropdown row matches the typed text before tapping it.
 */
package com.pelrivan.android.liveFlightTracker.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.activities.SettingsActivity;
import com.pelrivan.android.liveFlightTracker.fragments.AirportSearchFragment;
import com.pelrivan.android.liveFlightTracker.fragments.FlightNumberSearchFragment;
import com.pelrivan.android.liveFlightTracker.fragments.OmniSearchFragment;
import com.pelrivan.android.liveFlightTracker.fragments.RoutesSearchFragment;
import com.pelrivan.android.liveFlightTracker.fragments.SearchPagerFragment;
import com.pelrivan.android.liveFlightTracker.fragments.TailNumberSearchFragment;
import com.pelrivan.android.liveFlightTracker.login.LoginActivity;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.persistent.StartScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen's search tabs on the web-service stand-in: the start opens them, each tab
 * searches for what is typed into it and sends its result where the code sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Before
    public void connect() {
        // Runs before every test so the tabs treat the network as available.
        App.sIsConnected = true;
    }

    @Test
    public void theStartScreenPrefSearchOpensTheSearchTabs() {
        StartScreen pref = new StartScreen();
        pref.setStartScreen(StartScreen.SEARCH);
        // Saved before the activity is built, so MainActivity reads the search start screen when
        // it starts.
        pref.save();
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            SearchPagerFragment pager = pager(c.get());
            // Five tabs, used by position throughout: 0 omni, 1 flight number, 2 tail number, 3
            // routes, 4 airport.
            assertEquals(5, pager.mPagerAdapter.getCount());
            assertTrue(tab(pager, 0) instanceof OmniSearchFragment);
            assertTrue(tab(pager, 1) instanceof FlightNumberSearchFragment);
        }
    }

    @Test
    public void omniSearchListsResultsForTypedTermsAndOpensAFlight() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            OmniSearchFragment omni = (OmniSearchFragment) tab(pager(c.get()), 0);
            omni.mSearchTermsView.setText("UAL123");
            // Results arrive asynchronously after the text changes, so the test waits for the
            // adapter to fill.
            Waits.until(() -> omni.mSearchResultsAdapter.getCount() > 0);

            // Calls the fragment's handler directly for the first result; the parent and view are
            // not needed.
            omni.onItemClick(null, null, 0, 0);
            Intent intent = Waits.nextStarted();
            assertEquals(FlightDetailsActivity.class.getName(), intent.getComponent().getClassName());

            // Terms cut below two characters turn the search off and clear the stale results.
            omni.mSearchTermsView.setText("U");
            // Asserted without waiting, so the text change clears the results at once when the
            // terms drop to one character.
            assertEquals(0, omni.mSearchResultsAdapter.getCount());
        }
    }

    @Test
    public void flightNumberSearchOpensTheFlightsDetails() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            FlightNumberSearchFragment tab = (FlightNumberSearchFragment) tab(pager(c.get()), 1);
            // Picks the airline from its dropdown, then the flight number completes the search.
            pick(tab.mAirlinePicker, "United");
            tab.mFlightNumberView.setText("532");
            assertTrue(tab.mSearchButton.isEnabled());

            tab.mSearchButton.performClick();
            Intent intent = Waits.nextStarted();
            assertEquals(FlightDetailsActivity.class.getName(), intent.getComponent().getClassName());
            // The flight handed to the details screen is for ident "UAL532", from the airline
            // picked as "United" and the number "532".
            assertEquals("UAL532", ((FlightItem) intent.getParcelableExtra("flight_extra")).getIdent());
            // the search is saved and listed on the tab
            Waits.until(() -> tab.mItems.size() == 1);
        }
    }

    @Test
    public void tailNumberSearchOpensTheAircraftsFlight() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            TailNumberSearchFragment tab = (TailNumberSearchFragment) tab(pager(c.get()), 2);
            tab.mTailNumberView.setText("N301DN");
            tab.mSearchButton.performClick();
            Intent intent = Waits.nextStarted();
            assertEquals(FlightDetailsActivity.class.getName(), intent.getComponent().getClassName());
            // The tail number search hands on the flight the stub server reports for that
            // aircraft, ident "DAL456".
            assertEquals("DAL456", ((FlightItem) intent.getParcelableExtra("flight_extra")).getIdent());
            // the airline flight is saved on the flight-number tab too
            FlightNumberSearchFragment flightTab = (FlightNumberSearchFragment) tab(pager(c.get()), 1);
            Waits.until(() -> flightTab.mItems.size() == 1);
        }
    }

    @Test
    public void aFlightNumberFlyingTwiceSendsItsSchedule() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            FlightNumberSearchFragment tab = (FlightNumberSearchFragment) tab(pager(c.get()), 1);
            pick(tab.mAirlinePicker, "United");
            tab.mFlightNumberView.setText("123");
            tab.mSearchButton.performClick();
            Intent intent = Waits.nextStarted();
            // Compared by class name string since the schedule screen's class is not imported
            // here.
            assertEquals("com.pelrivan.android.liveFlightTracker.activities.FlightScheduleActivity",
                    intent.getComponent().getClassName());
            // The schedule screen's title combines the airline's name and the number typed.
            assertEquals("United Airlines 123", intent.getStringExtra("title"));
        }
    }

    @Test
    public void anEmptyFlightNumberLeavesSearchOff() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            FlightNumberSearchFragment tab = (FlightNumberSearchFragment) tab(pager(c.get()), 1);
            pick(tab.mAirlinePicker, "United");
            tab.mFlightNumberView.setText("");
            // With an empty number the button is disabled. performClick on a disabled view runs no
            // listener, so after idling no activity has started.
            assertFalse(tab.mSearchButton.isEnabled());
            tab.mSearchButton.performClick();
            idle();
            assertNullStart(c.get());
        }
    }

    @Test
    public void routeSearchSendsTheRoutesFlights() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            RoutesSearchFragment tab = (RoutesSearchFragment) tab(pager(c.get()), 3);
            pick(tab.mOrigAirportPicker, "KSFO");
            pick(tab.mDestAirportPicker, "KJFK");
            assertTrue(tab.mSearchButton.isEnabled());

            // Both airports picked, so the search goes to the route flights screen.
            tab.mSearchButton.performClick();
            Intent intent = Waits.nextStarted();
            assertEquals("com.pelrivan.android.liveFlightTracker.activities.RouteFlightsActivity",
                    intent.getComponent().getClassName());
        }
    }

    @Test
    public void airportSearchSendsTheAirportsDetails() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AirportSearchFragment tab = (AirportSearchFragment) tab(pager(c.get()), 4);
            // Picking the airport alone starts its details screen, with no button press.
            pick(tab.mAirportPicker, "KSFO");
            Intent intent = Waits.nextStarted();
            assertEquals("com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity",
                    intent.getComponent().getClassName());
            tab.mAirportPicker.setText("KJF");
            // Editing the text after a pick clears the picked airport, so search turns off.
            assertFalse("an edit drops the picked airport", tab.mSearchButton.isEnabled());
            // the edit's drop-down load ends before the test does
            awaitOffer(tab.mAirportPicker, "KJF");
        }
    }

    @Test
    public void theSearchKeyBeforeAnAirportIsPickedSearchesNothing() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            AirportSearchFragment tab = (AirportSearchFragment) tab(pager(c.get()), 4);
            tab.mAirportPicker.setText("ZZZZ");
            // Simulates the keyboard's search key with text that was typed but not picked. After
            // idling no activity has started.
            tab.mAirportPicker.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            idle();
            assertNullStart(c.get());
        }
    }

    @Test
    public void theDrawerOpensSettingsAndLogin() {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = c.get();
            ListView drawer = main.findViewById(R.id.left_drawer);
            // Drawer positions 4 and 5 open settings and login. Each intent is taken from the
            // queue in turn.
            drawer.performItemClick(null, 4, 4);
            assertEquals(SettingsActivity.class.getName(), Waits.nextStarted().getComponent().getClassName());
            drawer.performItemClick(null, 5, 5);
            assertEquals(LoginActivity.class.getName(), Waits.nextStarted().getComponent().getClassName());
        }
    }

    private static SearchPagerFragment pager(MainActivity main) {
        idle();
        // Idles first so pending fragment transactions finish. The cast assumes the main screen
        // opened on the search pager.
        return (SearchPagerFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Fragment tab(SearchPagerFragment pager, int position) {
        idle();
        // Idles so the pager has created its tabs. mFragments is indexed by tab position.
        return (Fragment) pager.mPagerAdapter.mFragments.get(position);
    }

    /** Types into a picker and taps the first entry its dropdown offers. */
    private static void pick(AutoCompleteTextView picker, String text) {
        picker.setText(text);
        awaitOffer(picker, text);
        ListAdapter adapter = picker.getAdapter();
        // Calls the picker's item-click listener with a null parent and a fresh View, using row
        // 0's id, as a tap on the first offered entry would.
        picker.getOnItemClickListener().onItemClick(null, new View(picker.getContext()), 0, adapter.getItemId(0));
        idle();
    }

    /** Waits until the picker's dropdown offers what was typed. */
    private static void awaitOffer(AutoCompleteTextView picker, String text) {
        // A non-null adapter with rows is not enough: the first row must match the typed text.
        // Because the pickers share one loader, a row left from another picker's query could
        // otherwise be tapped.
        Waits.until(() -> picker.getAdapter() != null && picker.getAdapter().getCount() > 0
                && offers((Cursor) picker.getAdapter().getItem(0), text));
    }

    /** Whether the dropdown's row is for what was typed (the pickers share one loader). */
    private static boolean offers(Cursor row, String text) {
        for (int i = 0; i < row.getColumnCount(); i++) {
            // Only string columns are read; other types are skipped, so getString is never called
            // on them. For example, a row holding "KSFO" matches the typed "KSFO".
            String value = row.getType(i) == Cursor.FIELD_TYPE_STRING ? row.getString(i) : null;
            if (value != null && value.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void assertNullStart(MainActivity main) {
        // getNextStartedActivity takes the next recorded intent; null means nothing was started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private static void idle() {
        // Runs every task queued on the main looper so clicks, text watchers and transactions take
        // effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
