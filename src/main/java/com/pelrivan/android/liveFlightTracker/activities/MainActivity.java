/*
 * Runs the app's main screen around a navigation drawer. onCreate builds the drawer and, on a
 * fresh start, shows the start-screen fragment plus any notification or widget target. selectItem
 * is the single path for both drawer taps and the start screen: it either replaces the content
 * fragment or launches another activity. The connection banner listens only between onResume and
 * onPause. The airspace-stats menu item runs GetAirspaceStatsTask, which onStop cancels and which
 * also serves the aircraft widget's set-up screen.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.ActionMode;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.NavDrawerListAdapter;
import com.pelrivan.android.liveFlightTracker.fragments.AirspaceStatsDialogFragment;
import com.pelrivan.android.liveFlightTracker.fragments.FlightScheduleFragment;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.fragments.MyLocationMapFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyPelriVanPagerFragment;
import com.pelrivan.android.liveFlightTracker.fragments.SearchPagerFragment;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.AirspaceStats;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.persistent.Session;
import com.pelrivan.android.liveFlightTracker.persistent.StartScreen;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;
import com.pelrivan.android.liveFlightTracker.session.SignOut;
import com.pelrivan.android.liveFlightTracker.widgets.ConnectionStatusView;

import java.lang.ref.WeakReference;

/**
 * The main screen: opens on the start screen chosen in the preferences and switches between
 * search, my lists, nearby, delays, settings and login/logout through the navigation drawer.
 */
public class MainActivity extends Hilt_MainActivity implements AdapterView.OnItemClickListener {

    /**
     * The action mode a search or list fragment started, so the drawer can finish it.
     */
    public ActionMode mActionMode;
    public DrawerLayout mDrawerLayout;
    public ListView mDrawerList;
    public ActionBarDrawerToggle mDrawerToggle;
    public NavDrawerListAdapter mDrawerAdapter;
    public ConnectionStatusView mConnectionStatus;
    /**
     * Set when a fetch starts and cleared when it delivers or when onStop cancels it. While it is
     * set, the menu item starts no other fetch.
     */
    public GetAirspaceStatsTask mAirspaceStatsTask;
    /**
     * Holds the last statistics delivered; they are kept after the dialog is shown.
     */
    public AirspaceStats mAirspaceStats;

    public MainActivity() {
        super(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The privacy step, once per handler: the analytics and ad SDKs start as the stored
        // consent allows; later consent changes reach them through the consent receiver.
        if (!PrivacyHandler.Companion.isAdsInitialized()) {
            privacyHandler.initSDKs();
        }
        setContentView(R.layout.activity_main);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerList = findViewById(R.id.left_drawer);
        // The drawer rows come from nav_drawer_items, and their positions are the codes that
        // selectItem switches on.
        mDrawerAdapter = new NavDrawerListAdapter(this, getResources().getStringArray(R.array.nav_drawer_items));
        mDrawerAdapter.mSessionManager = sessionManager;
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerList.setOnItemClickListener(this);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close);
        // The toggle is a drawer listener, so the home indicator follows the drawer as it opens
        // and closes.
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Shows the home button, which the toggle turns into the drawer indicator.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mConnectionStatus = findViewById(R.id.connection_status);

        // A restored activity keeps the fragment it showed; a fresh one opens the start screen,
        // and over it the details of a tapped notification or widget.
        if (savedInstanceState == null) {
            // The stored start screen uses the same codes as the drawer positions, so the matching
            // drawer row gets checked too.
            selectItem(StartScreen.retrieve().getStartScreen());
            // Details open after the start screen, so pressing back from them returns to it.
            openDetails(getIntent());
        }
    }

    /**
     * The flight ("flight_extra") or the airport ("airport_code_extra") that a push notification or
     * a widget names, as the splash hands them on: opens its details screen.
     */
    private void openDetails(Intent intent) {
        // A flight opens at once; an airport first needs its boards from the network.
        FlightItem flight = intent.getParcelableExtra(FlightItem.FLIGHT_EXTRA_KEY);
        if (flight != null) {
            startActivity(new Intent(this, FlightDetailsActivity.class).putExtra(FlightItem.FLIGHT_EXTRA_KEY, flight));
        }
        final AirportItem airport = AirportItem.retrieveByCode(intent.getStringExtra(AirportItem.AIRPORT_CODE_KEY), getContentResolver());
        if (airport != null) {
            // The boards are fetched off the main thread, and the airport is handed over only
            // later, on the UI thread.
            new Thread(() -> {
                try {
                    airport.setAirportBoards(PelriVanApi.getAirportBoards(airport.getCode()));
                } catch (Exception e) {
                    // A failed fetch is only printed, and the airport still opens, without boards.
                    e.printStackTrace();
                }
                // Left stale, so the details screen fetches its weather and delay at once.
                airport.invalidate();
                runOnUiThread(() -> {
                    // The airport is passed through InMemoryCache under "airport_extra" rather
                    // than as an intent extra.
                    InMemoryCache.extra.put("airport_extra", airport);
                    startActivity(new Intent(this, AirportDetailsActivity.class));
                });
            }).start();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Matches the drawer indicator to the drawer's restored open or closed state.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle needs the new configuration to refresh its indicator.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so the banner receives
        // connection broadcasts only while the screen is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(mConnectionStatus.getReceiver(), mConnectionStatus.getIntentFilter());
        // The banner also shows for a loss that happened while this screen was not listening.
        mConnectionStatus.setVisibility(App.sIsConnected ? View.GONE : View.VISIBLE);
        // Login or logout may have happened elsewhere, so the drawer's login row is redrawn.
        mDrawerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mConnectionStatus.getReceiver());
        super.onPause();
    }

    @Override
    protected void onStop() {
        // AsyncTask skips onPostExecute after a cancel, so no dialog appears on a stopped screen.
        // Clearing the field lets the next tap start a fresh fetch.
        if (mAirspaceStatsTask != null) {
            mAirspaceStatsTask.hardCancel();
            mAirspaceStatsTask = null;
        }
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.menu_airspace_stats) {
            // When offline or while a fetch is running, the tap is consumed and nothing happens.
            if (App.sIsConnected && mAirspaceStatsTask == null) {
                mAirspaceStatsTask = new GetAirspaceStatsTask(this);
                mAirspaceStatsTask.execute();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectItem(position);
    }

    /**
     * Opens a drawer entry; its position in nav_drawer_items: 0 search, 1 my lists, 2 nearby,
     * 3 delays (the same codes as StartScreen), 4 settings, 5 login or logout.
     */
    public void selectItem(int position) {
        // A running action mode belongs to the fragment about to be replaced, so it is finished
        // first.
        if (mActionMode != null) {
            mActionMode.finish();
            mActionMode = null;
        }
        // The drawer closes for every entry, including those that start another activity.
        mDrawerLayout.closeDrawer(mDrawerList);
        Fragment fragment = null;
        switch (position) {
            case StartScreen.SEARCH:
                fragment = new SearchPagerFragment();
                break;
            case StartScreen.MY_PELRIVAN:
                fragment = new MyPelriVanPagerFragment();
                break;
            case StartScreen.NEARBY:
                fragment = new MyLocationMapFragment();
                break;
            case StartScreen.DELAYS:
                startActivity(new Intent(this, AirportDelaysActivity.class));
                // As the start screen, the delays open over the search rather than an empty frame.
                if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
                    // Example: on a fresh start with DELAYS (3) stored, the delays activity opens,
                    // search fills the empty frame and row 0 is checked. When delays is chosen
                    // later from the drawer, only the activity opens.
                    fragment = new SearchPagerFragment();
                    position = StartScreen.SEARCH;
                }
                break;
            case 4:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case 5:
                // Either a live session or a stored one counts as signed in, so this row signs the
                // user out.
                if (Session.isLive() || sessionManager.doesSessionExist()) {
                    // Sign-out runs off the main thread, and the drawer is redrawn afterwards so
                    // the row reflects the new state.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SignOut.signOut(MainActivity.this, sessionManager);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDrawerAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
                } else {
                    startActivity(new Intent(this, com.pelrivan.android.liveFlightTracker.login.LoginActivity.class));
                }
                break;
        }
        // Only entries that put a fragment in the frame change the drawer's checked row. Settings,
        // login, and a delays tap over an existing screen leave it as it was.
        if (fragment != null) {
            mDrawerList.setItemChecked(position, true);
            // commitAllowingStateLoss does not throw after the state has been saved, but such a
            // change can be lost if the activity is later restored.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Fetches the airspace statistics off the main thread for the screen that started it; for the
     * aircraft widget's set-up screen it fetches the schedule of the ident entered there instead.
     */
    public static final class GetAirspaceStatsTask extends AsyncTask<Object, Void, Object> {
        /**
         * The activity is held weakly, so a running fetch does not keep a finished screen in
         * memory. If the reference is cleared, onPostExecute matches neither screen and drops the
         * result.
         */
        public final WeakReference<Activity> weakActivity;

        public GetAirspaceStatsTask(Activity activity) {
            weakActivity = new WeakReference<>(activity);
        }

        public final void hardCancel() {
            // Passing true interrupts the worker thread if it is in the middle of a request.
            cancel(true);
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // A cleared reference is not a ConfigureAircraftWidgetActivity, so the airspace
                // statistics are still fetched.
                Activity activity = weakActivity.get();
                if (activity instanceof ConfigureAircraftWidgetActivity) {
                    return PelriVanApi.getTracksForIdent(((ConfigureAircraftWidgetActivity) activity).mIdent, 10, "", false);
                }
                return PelriVanApi.getAirspaceStats();
            } catch (Exception e) {
                // Any failure becomes null.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object stats) {
            Activity activity = weakActivity.get();
            if (activity instanceof ConfigureAircraftWidgetActivity) {
                // The schedule is listed for the widget: the picked flight is saved under the
                // widget id by FlightScheduleFragment, which finishes the set-up screen.
                ConfigureAircraftWidgetActivity configure = (ConfigureAircraftWidgetActivity) activity;
                // Cleared so the set-up screen can start another lookup.
                configure.mScheduleTask = null;
                TrackIdentStruct schedule = (TrackIdentStruct) stats;
                // A null result, a missing flight list or an empty one all end with the "no
                // flights" toast.
                if (schedule != null && schedule.getFlights() != null && schedule.getFlights().size() > 0) {
                    FlightScheduleFragment fragment = new FlightScheduleFragment();
                    fragment.setFlightSchedule(schedule);
                    fragment.mAppWidgetId = configure.mAppWidgetId;
                    configure.mInputPanel.setVisibility(View.GONE);
                    // The fragment is tagged with the ident and added to the back stack under it.
                    configure.mFragMan.beginTransaction().replace(R.id.alt_details_frame, fragment, configure.mIdent)
                            .addToBackStack(configure.mIdent).commitAllowingStateLoss();
                } else {
                    Toast.makeText(configure, R.string.dialog_no_flights_were_found_title, Toast.LENGTH_LONG).show();
                }
            }
            if (activity instanceof MainActivity) {
                MainActivity main = (MainActivity) activity;
                // Cleared before the dialog is shown, which lets the menu item start another
                // fetch.
                main.mAirspaceStatsTask = null;
                main.mAirspaceStats = (AirspaceStats) stats;
                AirspaceStatsDialogFragment dialog = new AirspaceStatsDialogFragment();
                dialog.mStats = main.mAirspaceStats;
                dialog.show(main.getSupportFragmentManager(), null);
            }
        }
    }
}
