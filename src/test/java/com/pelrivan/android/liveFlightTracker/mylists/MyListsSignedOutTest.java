package com.pelrivan.android.liveFlightTracker.mylists;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.content.MyAircraft;
import com.pelrivan.android.liveFlightTracker.fragments.MyAircraftGridFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Signed out, the user's aircraft live in the local database. */
@RunWith(RobolectricTestRunner.class)
public class MyListsSignedOutTest {

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Before
    public void signedOut() {
        MyListsSignedInTest.sessionManager().loggedIn = false;
        App.sIsConnected = true;
    }

    private static int localAircraft() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MyAircraft.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aircraftAreAddedAndRemovedInTheLocalList() {
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyAircraftGridFragment grid = MyListsSignedInTest.host(controller, new MyAircraftGridFragment());
            MyListsSignedInTest.waitUntil(() -> grid.mAllTask == null && grid.mFabAdd.isEnabled());

            MyListsSignedInTest.addAircraft(grid, "N172SP");
            MyListsSignedInTest.waitUntil(() -> localAircraft() == 1 && grid.mItems.size() == 1);

            MyListsSignedInTest.discardFirst(grid);
            MyListsSignedInTest.waitUntil(() -> localAircraft() == 0);
            assertEquals(0, localAircraft());
        }
    }
}
