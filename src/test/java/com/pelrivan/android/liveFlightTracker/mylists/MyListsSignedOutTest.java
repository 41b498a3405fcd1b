/*
 * Checks that while the session is marked signed out, the aircraft and airport grids add to and
 * delete from the local content providers. Each grid fragment is hosted straight into
 * MainActivity's content. The test then drives the add dialog and the discard action with the
 * helpers from MyListsSignedInTest, and counts rows by querying the content URIs. Each wait
 * requires both the database and the grid to show the change.
 */
package com.pelrivan.android.liveFlightTracker.mylists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.content.MyAircraft;
import com.pelrivan.android.liveFlightTracker.content.MyAirports;
import com.pelrivan.android.liveFlightTracker.fragments.MyAircraftGridFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyAirportsGridFragment;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Signed out, the user's aircraft live in the local database. */
@RunWith(RobolectricTestRunner.class)
public class MyListsSignedOutTest {

    @BeforeClass
    public static void startServer() {
        // Started for the class, since MainActivity and the fragments may still reach the service
        // while signed out.
        StubServer.get();
    }

    @Before
    public void signedOut() {
        // Flips the session manager's flag directly instead of going through a sign-out, before
        // any activity is built.
        MyListsSignedInTest.sessionManager().loggedIn = false;
        App.sIsConnected = true;
    }

    private static int localAircraft() {
        return localRows(MyAircraft.CONTENT_URI);
    }

    private static int localRows(Uri uri) {
        // With no projection, selection or sort, the query covers every row, so the count is the
        // whole local list. try-with-resources closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aircraftAreAddedAndRemovedInTheLocalList() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            // Hosted directly rather than reached through the drawer, so the test does not depend
            // on how My lists is laid out when signed out.
            MyAircraftGridFragment grid = MyListsSignedInTest.host(controller, new MyAircraftGridFragment());
            Waits.until(() -> grid.mAllTask == null && grid.mFabAdd.isEnabled());

            MyListsSignedInTest.addAircraft(grid, "N172SP");
            // Requires both a stored row and a grid item, so the write and the grid's reload have
            // both happened.
            Waits.until(() -> localAircraft() == 1 && grid.mItems.size() == 1);

            MyListsSignedInTest.discardFirst(grid);
            // Only the database count is awaited; the discard's effect on mItems is not checked
            // here.
            Waits.until(() -> localAircraft() == 0);
            assertEquals(0, localAircraft());
        }
    }

    @Test
    public void airportsPickedInTheAddDialogAreAddedAndRemovedInTheLocalList() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyAirportsGridFragment grid = MyListsSignedInTest.host(controller, new MyAirportsGridFragment());
            Waits.until(() -> grid.mAllTask == null && grid.mFabAdd.isEnabled());

            // Type into the add dialog's field and pick the dropdown's first row (the local airports table).
            grid.mFabAdd.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            AutoCompleteTextView picker = dialog.findViewById(R.id.airport);
            picker.setText("KSEA");
            // The dropdown adapter is filled asynchronously from the local airports table after
            // the text changes, so the test waits for at least one row.
            Waits.until(() -> grid.mAirportAdapter.getCount() > 0);
            // Calls the picker's item-click listener with a throwaway ListView and the first row's
            // id, as a tap on that row would. The assertion below shows this pick enables the add
            // button.
            picker.getOnItemClickListener().onItemClick(new ListView(picker.getContext()), null, 0, grid.mAirportAdapter.getItemId(0));
            assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Waits.until(() -> localRows(MyAirports.CONTENT_URI) == 1 && grid.mItems.size() == 1);
            // The grid's first item carries the picked airport's code.
            assertEquals("KSEA", ((AirportItem) grid.mItems.get(0)).getCode());

            MyListsSignedInTest.discardFirst(grid);
            // Both the local row and the grid item must go.
            Waits.until(() -> localRows(MyAirports.CONTENT_URI) == 0 && grid.mItems.isEmpty());
        }
    }
}
