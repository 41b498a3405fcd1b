package com.pelrivan.android.liveFlightTracker.mylists;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.billing.AvailableUpgradesDialogFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyAircraftGridFragment;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Signed in at the free limit (5), an add is refused with the over-limit dialog, whose Upgrade
 * offers the upgrades: from the user's lists and from an airport's details.
 */
@RunWith(RobolectricTestRunner.class)
public class OverLimitUpgradeTest {
    private static int sUser;

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    /** A fresh account, its session saved where the HTTP client reads it. */
    @Before
    public void signUp() throws Exception {
        String name = "upgrade" + System.nanoTime() % 100000000 + "_" + (sUser++);
        String sid = PelriVanApi.registerUser(name, "secret99", "Up", "Grade", name + "@example.com").getRegisterUserResult().getSid();
        App.sPrefs.edit().putString("session_id", sid).commit();
        ((SessionManager) ((DaggerApp_HiltComponents_SingletonC.SingletonCImpl) ((App) RuntimeEnvironment.getApplication())
                .generatedComponent()).providesSessionManagerProvider.get()).loggedIn = true;
        App.sIsConnected = true;
    }

    @Test
    public void upgradeInTheListsOverLimitDialogOffersTheUpgrades() throws Exception {
        PelriVanApi.updateMyAircraft(PelriVanApi.MyPelriVanOperation.add, new String[]{"N1A", "N2B", "N3C", "N4D", "N5E"});
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MyAircraftGridFragment grid = new MyAircraftGridFragment();
            controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
            Waits.until(() -> grid.mAllTask == null && grid.mItems.size() == 5 && grid.mFabAdd.isEnabled());

            grid.mFabAdd.performClick();
            AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) add.findViewById(R.id.ident)).setText("N6F");
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            upgradeInTheOverLimitDialog();
            Waits.until("the upgrades", () -> upgradesShown(grid));
        }
    }

    @Test
    public void upgradeInTheAirportDetailsOverLimitDialogOffersTheUpgrades() throws Exception {
        PelriVanApi.updateMyAirports(PelriVanApi.MyPelriVanOperation.add, new String[]{"KLAX", "KJFK", "KORD", "KATL", "KSEA"});
        AirportItem airport = new AirportItem();
        airport.setIcao("KSFO");
        airport.setAirportWeather(PelriVanApi.getAirportWeather("KSFO"));
        airport.setAirportBoards(PelriVanApi.getAirportBoards("KSFO"));
        InMemoryCache.extra.put("airport_extra", airport);
        try (ActivityController<AirportDetailsActivity> controller = Robolectric.buildActivity(AirportDetailsActivity.class).setup()) {
            Fragment details = controller.get().getSupportFragmentManager().findFragmentById(R.id.alt_details_frame);
            Waits.until(() -> details.getView() != null);
            shadowOf(controller.get()).clickMenuItem(R.id.menu_important);
            upgradeInTheOverLimitDialog();
            Waits.until("the upgrades", () -> upgradesShown(details));
        }
    }

    private static void upgradeInTheOverLimitDialog() {
        String title = RuntimeEnvironment.getApplication().getString(R.string.dialog_account_limit_reached_title);
        Waits.until("the over-limit dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null || !d.isShowing() ? null : d.findViewById(androidx.appcompat.R.id.alertTitle);
            return t != null && title.contentEquals(t.getText());
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static boolean upgradesShown(Fragment host) {
        return host.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AvailableUpgradesDialogFragment);
    }
}
