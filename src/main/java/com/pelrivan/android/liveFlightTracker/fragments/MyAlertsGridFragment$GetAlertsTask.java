/*
 * Runs one of nine background jobs for several list and detail fragments, with taskId chosen by
 * the constructor used. AsyncTask calls the callbacks in a fixed order. onPreExecute runs on the
 * main thread and switches on the refresh indicator, and in most cases disables the add button.
 * doInBackground then fetches from PelriVanApi or reads a caller-supplied cursor off the main
 * thread. Last, onPostExecute hands the result to the fragment. While the fragment is still
 * reachable, onPostExecute ends by calling onCancelled for every id except 4. onCancelled clears
 * the fragment's task field and stops the refresh indicator, so the same reset runs on completion
 * and on cancellation.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.AirportBoardPagerAdapter;
import com.pelrivan.android.liveFlightTracker.adapters.BaseFragmentPagerAdapter;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportBoardsStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportWeatherStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertListing;
import com.pelrivan.android.liveFlightTracker.mapi.model.RecentActivityResult;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackMyAircraftResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackMyAircraftStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackMyAirportsStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAircraftResults;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.MyAircraft;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

/**
 * One task class shared by several fragments; taskId selects which fragment
 * and which work the task handles. All ids except 8 hold the fragment through
 * a WeakReference.
 */
public final class MyAlertsGridFragment$GetAlertsTask extends AsyncTask {
    /**
     * Holds a WeakReference to the fragment for ids 0 to 7, but the fragment itself for id 8.
     * Every callback casts it according to taskId, so the two forms must stay matched to their
     * ids.
     */
    public final Object fragmentReference;
    /**
     * Fixed at construction and read by all four callbacks to pick a branch. The ids are: 0
     * alerts, 1 airport details, 2 aircraft from the server, 3 aircraft from a cursor, 4 add an
     * aircraft, 5 airports from the server, 6 airports from a cursor, 7 recent activity, 8 airport
     * delays.
     */
    public final int taskId;

    public MyAlertsGridFragment$GetAlertsTask(MyAlertsGridFragment myAlertsGridFragment) {
        this.taskId = 0;
        this.fragmentReference = new WeakReference(myAlertsGridFragment);
    }

    /**
     * Every branch of the switch stores the same weak reference, so i only decides taskId.
     * doInBackground handles 2, 3 and 4 as aircraft jobs.
     */
    public MyAlertsGridFragment$GetAlertsTask(MyAircraftGridFragment myAircraftGridFragment, int i) {
        this.taskId = i;
        switch (i) {
            case 3:
                this.fragmentReference = new WeakReference(myAircraftGridFragment);
                break;
            case 4:
                this.fragmentReference = new WeakReference(myAircraftGridFragment);
                break;
            default:
                this.fragmentReference = new WeakReference(myAircraftGridFragment);
                break;
        }
    }

    /**
     * This is the only id that keeps a strong reference. Its branches therefore use the fragment
     * with no null check.
     */
    public MyAlertsGridFragment$GetAlertsTask(AirportDelaysGridFragment airportDelaysGridFragment) {
        this.taskId = 8;
        this.fragmentReference = airportDelaysGridFragment;
    }

    public MyAlertsGridFragment$GetAlertsTask(AirportDetailPagerFragment airportDetailPagerFragment) {
        this.taskId = 1;
        this.fragmentReference = new WeakReference(airportDetailPagerFragment);
    }

    public MyAlertsGridFragment$GetAlertsTask(OmniSearchFragment omniSearchFragment) {
        this.taskId = 7;
        this.fragmentReference = new WeakReference(omniSearchFragment);
    }

    /**
     * As with the aircraft constructor, i only sets taskId. doInBackground treats 5 and 6 as
     * airport jobs.
     */
    public MyAlertsGridFragment$GetAlertsTask(MyAirportsGridFragment myAirportsGridFragment, int i) {
        this.taskId = i;
        switch (i) {
            case 6:
                this.fragmentReference = new WeakReference(myAirportsGridFragment);
                break;
            default:
                this.fragmentReference = new WeakReference(myAirportsGridFragment);
                break;
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        switch (this.taskId) {
            case 0: {
                MyAlertsGridFragment fragment = (MyAlertsGridFragment) ((WeakReference) this.fragmentReference).get();
                ArrayList results;
                // A null result here means the fragment is gone or detached, as opposed to an
                // empty list when the fetch found nothing.
                if (fragment == null || fragment.getActivity() == null) {
                    results = null;
                } else {
                    results = new ArrayList<>();
                    // The count starts at the stored limit, defaulting to 5. It is replaced by the
                    // number of enabled alerts only when the listing carries an alert list: 7
                    // alerts with 2 disabled gives 5.
                    MyAlertsGridFragment.sItemCount = App.sPrefs.getInt("my_alerts_limit", 5);
                    try {
                        FlightAlertListing listing = PelriVanApi.getAlerts();
                        if (listing != null) {
                            ArrayList<MyAlertItem> alerts = listing.getAlerts();
                            if (alerts != null) {
                                for (MyAlertItem item : alerts) {
                                    if (item.isEnabled()) {
                                        results.add(item);
                                    }
                                }
                                MyAlertsGridFragment.sItemCount = results.size();
                            }
                            String url = listing.getAd();
                            // The ad view is touched from the main thread, so the URL load is
                            // posted to App.sHandler rather than run here.
                            App.sHandler.post(() -> fragment.mAdViewLayout.setUrlAndStartLoadingAds(url));
                        }
                    } catch (Exception ex) {
                        // Failures are only logged. Whatever alerts were collected before the
                        // exception are still returned.
                        ex.printStackTrace();
                    }
                }
                return results;
            }
            case 1: {
                Boolean success;
                try {
                    AirportDetailPagerFragment fragment = (AirportDetailPagerFragment) ((WeakReference) this.fragmentReference).get();
                    if (fragment == null) {
                        success = Boolean.FALSE;
                    } else {
                        String code = fragment.mAirportItem.getCode();
                        // Without an airport code no request is made and the detail refresh
                        // reports failure.
                        if (TextUtils.isEmpty(code)) {
                            success = Boolean.FALSE;
                        } else {
                            // Weather, boards and delays are fetched one after another and stored
                            // on the shared mAirportItem. If a later call throws, the earlier
                            // results stay stored but the task still returns FALSE.
                            AirportWeatherStruct weather = PelriVanApi.getAirportWeather(code);
                            fragment.mAirportItem.setAirportWeather(weather);
                            AirportBoardsStruct boards = PelriVanApi.getAirportBoards(code);
                            fragment.mAirportItem.setAirportBoards(boards);
                            AirportDelayStruct delayStruct = PelriVanApi.getAirportDelaysForAirport(code);
                            if (delayStruct != null) {
                                ArrayList<AirportDelayEntry> delays = delayStruct.getDelays();
                                if (delays != null && delays.size() > 0) {
                                    // Every entry whose airport equals the code is set in turn, so
                                    // when several match, the last one wins.
                                    for (AirportDelayEntry entry : delays) {
                                        if (code.equals(entry.getAirport())) {
                                            fragment.mAirportItem.setAirportDelay(entry);
                                        }
                                    }
                                }
                            }
                            // TRUE only means no exception was thrown. The weather or boards may
                            // still have come back null.
                            success = Boolean.TRUE;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    success = Boolean.FALSE;
                }
                return success;
            }
            case 2: {
                MyAircraftGridFragment fragment = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                Object result = null;
                if (fragment != null) {
                    ArrayList list = new ArrayList<>();
                    TrackMyAircraftStruct struct = null;
                    try {
                        HttpsURLConnection connection = PelriVanApi.sSharedClient.get("https://service.example/mapi/v13/TrackMyAircraft", null);
                        // The body is parsed with the shared Jackson mapper only when PelriVanApi
                        // accepts the response. Otherwise struct stays null and the empty list is
                        // returned.
                        if (PelriVanApi.isValidResponse(connection)) {
                            InputStream inputStream = connection.getInputStream();
                            if (inputStream != null) {
                                TrackMyAircraftResults results = PelriVanApi.sJacksonMapper.readValue(inputStream, TrackMyAircraftResults.class);
                                if (results != null) {
                                    struct = results.getTrackMyAircraftResult();
                                }
                            }
                        }
                        connection.disconnect();
                        if (struct != null) {
                            ArrayList<FlightItem> flights = struct.getFlights();
                            if (flights != null) {
                                // list becomes the server's own flight list, so the placeholders
                                // added below are appended to that same list.
                                list = flights;
                            }
                            String myAircraft = struct.getMyaircraft();
                            if (!TextUtils.isEmpty(myAircraft)) {
                                // The server sends the user's idents as one whitespace-separated
                                // string, and matching ignores case. For "N1 N2" with only n1
                                // among the flights, one invalidated item is added for N2.
                                for (String ident : myAircraft.split("\\s+")) {
                                    // idents without a tracked flight get a placeholder entry
                                    boolean found = false;
                                    if (flights != null) {
                                        for (FlightItem flight : flights) {
                                            if (flight.getIdent().equalsIgnoreCase(ident)) {
                                                found = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!found) {
                                        FlightItem item = new FlightItem();
                                        item.setIdent(ident);
                                        item.invalidate();
                                        list.add(item);
                                    }
                                }
                            }
                            // Sorting is skipped for zero or one item.
                            if (list.size() > 1) {
                                Collections.sort(list, new MyPelriVanComparator(17));
                            }
                            String url = struct.getAd();
                            App.sHandler.post(() -> fragment.mAdViewLayout.setUrlAndStartLoadingAds(url));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // If the request fails, the list is still returned, empty or partly filled.
                    // null is returned only when the fragment is gone.
                    result = list;
                }
                return result;
            }
            case 3: {
                // The caller must pass a Cursor as the first execute argument. Only that first
                // cursor is read.
                Cursor[] cursors = (Cursor[]) params;
                ArrayList list = new ArrayList<>();
                Cursor cursor = cursors[0];
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Rows whose identity is empty are skipped.
                        String ident = cursor.getString(cursor.getColumnIndex("identity"));
                        if (!TextUtils.isEmpty(ident)) {
                            FlightItem item = new FlightItem();
                            item.setIdent(ident);
                            item.invalidate();
                            list.add(item);
                        }
                    } while (!isCancelled() && cursor.moveToNext());
                    if (list.size() > 1) {
                        Collections.sort(list, new MyPelriVanComparator(18));
                    }
                    return list;
                }
                // An empty list results when the cursor is null or has no rows.
                return list;
            }
            case 4: {
                MyAircraftGridFragment fragment = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                UpdateMyAircraftResults results = null;
                if (fragment != null && fragment.getActivity() != null) {
                    try {
                        // Asks the server to add fragment.mNewIdent. An exception leaves results
                        // null, which onPostExecute ignores.
                        results = PelriVanApi.updateMyAircraft(PelriVanApi.MyPelriVanOperation.add,
                                new String[]{fragment.mNewIdent});
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return results;
            }
            case 5: {
                MyAirportsGridFragment fragment = (MyAirportsGridFragment) ((WeakReference) this.fragmentReference).get();
                ArrayList list;
                if (fragment == null) {
                    list = null;
                } else {
                    list = new ArrayList<>();
                    try {
                        TrackMyAirportsStruct struct = PelriVanApi.trackMyAirports();
                        if (struct != null) {
                            String myAirports = struct.getMyairports();
                            if (!TextUtils.isEmpty(myAirports)) {
                                // Each code from the server's whitespace-separated string is
                                // looked up through the fragment's ContentResolver. Codes with no
                                // local record are dropped here, while case 6 builds a bare item
                                // for them instead.
                                for (String code : myAirports.split("\\s+")) {
                                    AirportItem item = AirportItem.retrieveByCode(code, fragment.mResolver);
                                    if (item != null) {
                                        item.invalidate();
                                        list.add(item);
                                    }
                                }
                            }
                            if (list.size() > 1) {
                                Collections.sort(list, new MyPelriVanComparator(19));
                            }
                            String url = struct.getAd();
                            App.sHandler.post(() -> fragment.mAdViewLayout.setUrlAndStartLoadingAds(url));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return list;
            }
            case 6: {
                Cursor[] cursors = (Cursor[]) params;
                MyAirportsGridFragment fragment = (MyAirportsGridFragment) ((WeakReference) this.fragmentReference).get();
                ArrayList list = null;
                if (fragment != null) {
                    list = new ArrayList<>();
                    Cursor cursor = cursors[0];
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String code = cursor.getString(cursor.getColumnIndex("code"));
                            if (!TextUtils.isEmpty(code)) {
                                AirportItem item = AirportItem.retrieveByCode(code, fragment.mResolver);
                                // An unknown code becomes a new item with the code as ICAO and no
                                // IATA code, so it still shows in the grid.
                                if (item == null) {
                                    item = new AirportItem();
                                    item.setIcao(code);
                                    item.setIata(null);
                                }
                                item.invalidate();
                                list.add(item);
                            }
                        } while (!isCancelled() && cursor.moveToNext());
                        if (list.size() > 1) {
                            Collections.sort(list, new MyPelriVanComparator(20));
                        }
                    }
                }
                return list;
            }
            case 7: {
                OmniSearchFragment fragment = (OmniSearchFragment) ((WeakReference) this.fragmentReference).get();
                RecentActivityResult recentActivity = null;
                if (fragment != null) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        try {
                            // Only IOException is caught here, unlike the other cases, which catch
                            // every Exception.
                            recentActivity = PelriVanApi.getRecentActivity(activity);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                return recentActivity;
            }
            default: {
                // Reached for id 8. The fragment is held strongly and its activity is used
                // directly.
                AirportDelaysGridFragment fragment = (AirportDelaysGridFragment) this.fragmentReference;
                ArrayList list = new ArrayList<>();
                try {
                    AirportDelayStruct delayStruct = PelriVanApi.getAirportDelays();
                    if (delayStruct != null) {
                        // The ad URL is stored on the fragment, and onPostExecute loads it on the
                        // main thread, so no handler post is needed here.
                        fragment.mAdUrl = delayStruct.getAd();
                        ArrayList<AirportDelayEntry> delays = delayStruct.getDelays();
                        if (delays != null) {
                            ContentResolver resolver = fragment.getActivity().getContentResolver();
                            for (AirportDelayEntry entry : delays) {
                                String airport = entry.getAirport();
                                if (TextUtils.isEmpty(airport)) {
                                    continue;
                                }
                                // Entries with an empty airport, or with no local airport record,
                                // are skipped. Each kept airport makes its own weather request, so
                                // 3 delayed airports cost 4 requests in all.
                                AirportItem item = AirportItem.retrieveByCode(airport, resolver);
                                if (item == null) {
                                    continue;
                                }
                                item.setAirportDelay(entry);
                                item.setAirportWeather(PelriVanApi.getAirportWeather(airport));
                                list.add(item);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return list;
            }
        }
    }

    @Override // android.os.AsyncTask
    public void onCancelled() {
        switch (this.taskId) {
            case 0:
                MyAlertsGridFragment myAlertsGridFragment = (MyAlertsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAlertsGridFragment != null) {
                    myAlertsGridFragment.mAllTask = null;
                    myAlertsGridFragment.mSwipeLayout.setRefreshing(false);
                    // Re-enables the add button that onPreExecute disabled.
                    myAlertsGridFragment.mFabAdd.setEnabled(true);
                    return;
                }
                return;
            case 1:
                AirportDetailPagerFragment airportDetailPagerFragment = (AirportDetailPagerFragment) ((WeakReference) this.fragmentReference).get();
                if (airportDetailPagerFragment != null) {
                    airportDetailPagerFragment.mDetailsTask = null;
                    airportDetailPagerFragment.setRefreshing(false);
                    return;
                }
                return;
            case 2:
                MyAircraftGridFragment myAircraftGridFragment = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAircraftGridFragment != null) {
                    myAircraftGridFragment.mAllTask = null;
                    myAircraftGridFragment.mSwipeLayout.setRefreshing(false);
                    myAircraftGridFragment.mFabAdd.setEnabled(true);
                    return;
                }
                return;
            case 3:
                MyAircraftGridFragment myAircraftGridFragment2 = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAircraftGridFragment2 != null) {
                    myAircraftGridFragment2.mEachTask = null;
                    myAircraftGridFragment2.mSwipeLayout.setRefreshing(false);
                    myAircraftGridFragment2.mFabAdd.setEnabled(true);
                    return;
                }
                return;
            case 5:
                MyAirportsGridFragment myAirportsGridFragment = (MyAirportsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAirportsGridFragment != null) {
                    myAirportsGridFragment.mAllTask = null;
                    myAirportsGridFragment.mSwipeLayout.setRefreshing(false);
                    myAirportsGridFragment.mFabAdd.setEnabled(true);
                    return;
                }
                return;
            case 6:
                MyAirportsGridFragment myAirportsGridFragment2 = (MyAirportsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAirportsGridFragment2 != null) {
                    myAirportsGridFragment2.mEachTask = null;
                    myAirportsGridFragment2.mSwipeLayout.setRefreshing(false);
                    myAirportsGridFragment2.mFabAdd.setEnabled(true);
                    return;
                }
                return;
            case 7:
                OmniSearchFragment omniSearchFragment = (OmniSearchFragment) ((WeakReference) this.fragmentReference).get();
                if (omniSearchFragment != null) {
                    omniSearchFragment.mRecentTask = null;
                    omniSearchFragment.mSwipeLayout.setRefreshing(false);
                    return;
                }
                return;
            case 8:
                AirportDelaysGridFragment airportDelaysGridFragment = (AirportDelaysGridFragment) this.fragmentReference;
                // No null check is needed because id 8 holds the fragment strongly.
                airportDelaysGridFragment.mDelaysTask = null;
                airportDelaysGridFragment.mSwipeLayout.setRefreshing(false);
                return;
            default:
                // Only id 4 reaches this branch.
                super.onCancelled();
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.taskId) {
            case 0:
                List list = (List) obj;
                MyAlertsGridFragment fragment = (MyAlertsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (fragment != null) {
                    fragment.showList(list, R.string.text_no_alerts);
                    onCancelled();
                    return;
                }
                return;
            case 1:
                Boolean success = (Boolean) obj;
                AirportDetailPagerFragment fragment2 = (AirportDetailPagerFragment) ((WeakReference) this.fragmentReference).get();
                if (fragment2 != null) {
                    // On FALSE nothing is redrawn, but the reset below still runs.
                    if (success.booleanValue()) {
                        AirportBoardsStruct airportBoards = fragment2.mAirportItem.getAirportBoards();
                        BaseFragmentPagerAdapter fragmentPagerAdapter = fragment2.mPagerAdapter;
                        // An airport without boards has no pager; only its header is redrawn.
                        int length = fragmentPagerAdapter == null ? 0 : fragmentPagerAdapter.mTitles.length;
                        // The pager adapter is expected to be an AirportBoardPagerAdapter, which
                        // keeps the new boards.
                        if (fragmentPagerAdapter != null) ((AirportBoardPagerAdapter) fragmentPagerAdapter).mBoards = airportBoards;
                        // Tabs are filled by index. With 2 tabs, tab 0 combines enroute with
                        // arrivals and tab 1 combines departures with scheduled, the flag
                        // differing between the two. With 4 tabs they are enroute, arrivals,
                        // departures and scheduled in order, and with 3 tabs the scheduled tab is
                        // left out.
                        for (int i = 0; i < length; i++) {
                            AirportBoardGridFragment airportBoardGridFragment = (AirportBoardGridFragment) fragment2.mPagerAdapter.getItem(i);
                            if (airportBoardGridFragment != null && airportBoards != null) {
                                if (i != 0) {
                                    if (i != 1) {
                                        if (i != 2) {
                                            if (i == 3) {
                                                airportBoardGridFragment.setBoard(airportBoards.getScheduled());
                                            }
                                        } else {
                                            airportBoardGridFragment.setBoard(airportBoards.getDepartures());
                                        }
                                    } else if (length == 2) {
                                        airportBoardGridFragment.combineBoards(airportBoards.getDepartures(), airportBoards.getScheduled(), false);
                                    } else {
                                        airportBoardGridFragment.setBoard(airportBoards.getArrivals());
                                    }
                                } else if (length == 2) {
                                    airportBoardGridFragment.combineBoards(airportBoards.getEnroute(), airportBoards.getArrivals(), true);
                                } else {
                                    airportBoardGridFragment.setBoard(airportBoards.getEnroute());
                                }
                            }
                        }
                        // The header is redrawn only while the fragment is visible.
                        if (fragment2.isVisible()) {
                            fragment2.updateView();
                        }
                    }
                    onCancelled();
                    return;
                }
                return;
            case 2:
                List list3 = (List) obj;
                MyAircraftGridFragment fragment3 = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                if (fragment3 != null) {
                    fragment3.showList(list3, fragment3.getEmptyListText());
                    onCancelled();
                    return;
                }
                return;
            case 3:
                List list4 = (List) obj;
                MyAircraftGridFragment fragment4 = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                if (fragment4 != null) {
                    fragment4.showList(list4, fragment4.getEmptyListText());
                    onCancelled();
                    return;
                }
                return;
            case 4:
                UpdateMyAircraftResults results = (UpdateMyAircraftResults) obj;
                MyAircraftGridFragment fragment5 = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                if (fragment5 != null && results != null) {
                    // A result of 1 makes the new ident stored locally through the fragment's
                    // resolver. Any other result shows the upgrade dialog only when the error text
                    // contains OVERLIMIT. This id never calls onCancelled.
                    if (results.getUpdateMyAircraftResult() == 1) {
                        MyAircraft item = new MyAircraft();
                        item.setIdentity(fragment5.mNewIdent);
                        item.store(fragment5.mResolver, true);
                        return;
                    } else {
                        String error = results.getError();
                        if (!TextUtils.isEmpty(error) && error.contains("OVERLIMIT")) {
                            // The message is filled with the current item count and the aircraft
                            // label.
                            fragment5.showUpgradeRequired$1(String.format(fragment5.getString(R.string.dialog_account_limit_reached_msg), Integer.valueOf(fragment5.mItems.size()), fragment5.getString(R.string.text_my_aircraft)));
                            return;
                        }
                        return;
                    }
                }
                return;
            case 5:
                List list5 = (List) obj;
                MyAirportsGridFragment fragment6 = (MyAirportsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (fragment6 != null) {
                    fragment6.showList(list5, fragment6.getEmptyListText());
                    onCancelled();
                    return;
                }
                return;
            case 6:
                List list6 = (List) obj;
                MyAirportsGridFragment fragment7 = (MyAirportsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (fragment7 != null) {
                    fragment7.showList(list6, fragment7.getEmptyListText());
                    onCancelled();
                    return;
                }
                return;
            case 7:
                // The reset runs first here, so mRecentTask is cleared even before the fragment is
                // checked.
                onCancelled();
                OmniSearchFragment omniSearchFragment = (OmniSearchFragment) ((WeakReference) this.fragmentReference).get();
                if (omniSearchFragment != null) {
                    RecentActivityResult recentActivity = (RecentActivityResult) obj;
                    // A null result keeps the old items, but the adapter is still notified and the
                    // previous ad URL reloaded.
                    if (recentActivity != null) {
                        ArrayList items = omniSearchFragment.mItems;
                        items.clear();
                        items.addAll(recentActivity.getActivities());
                        omniSearchFragment.mAdUrl = recentActivity.getAd();
                    }
                    omniSearchFragment.mAdapter.notifyDataSetChanged();
                    omniSearchFragment.mAdViewLayout.setUrlAndStartLoadingAds(omniSearchFragment.mAdUrl);
                    return;
                }
                return;
            default:
                ArrayList list7 = (ArrayList) obj;
                AirportDelaysGridFragment airportDelaysGridFragment = (AirportDelaysGridFragment) this.fragmentReference;
                // Loads the ad URL that doInBackground saved, then shows the delay list and
                // resets.
                airportDelaysGridFragment.mAdViewLayout.setUrlAndStartLoadingAds(airportDelaysGridFragment.mAdUrl);
                airportDelaysGridFragment.showList(list7, R.string.text_no_airport_delays);
                onCancelled();
                return;
        }
    }

    @Override // android.os.AsyncTask
    public void onPreExecute() {
        switch (this.taskId) {
            case 0:
                MyAlertsGridFragment myAlertsGridFragment = (MyAlertsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAlertsGridFragment != null) {
                    myAlertsGridFragment.mSwipeLayout.setRefreshing(true);
                    myAlertsGridFragment.mFabAdd.setEnabled(false);
                    return;
                }
                return;
            case 1:
                AirportDetailPagerFragment airportDetailPagerFragment = (AirportDetailPagerFragment) ((WeakReference) this.fragmentReference).get();
                if (airportDetailPagerFragment != null) {
                    airportDetailPagerFragment.setRefreshing(true);
                    return;
                }
                return;
            case 2:
                MyAircraftGridFragment myAircraftGridFragment = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAircraftGridFragment != null) {
                    FragmentActivity activity = myAircraftGridFragment.getActivity();
                    if (activity != null) {
                        myAircraftGridFragment.mSwipeLayout.setRefreshing(true);
                        myAircraftGridFragment.mFabAdd.setEnabled(false);
                        // For id 2 only, the options menu is also rebuilt, and only while the
                        // fragment is attached.
                        activity.invalidateOptionsMenu();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                MyAircraftGridFragment myAircraftGridFragment2 = (MyAircraftGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAircraftGridFragment2 != null) {
                    myAircraftGridFragment2.mSwipeLayout.setRefreshing(true);
                    myAircraftGridFragment2.mFabAdd.setEnabled(false);
                    return;
                }
                return;
            case 5:
                MyAirportsGridFragment myAirportsGridFragment = (MyAirportsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAirportsGridFragment != null) {
                    myAirportsGridFragment.mSwipeLayout.setRefreshing(true);
                    myAirportsGridFragment.mFabAdd.setEnabled(false);
                    return;
                }
                return;
            case 6:
                MyAirportsGridFragment myAirportsGridFragment2 = (MyAirportsGridFragment) ((WeakReference) this.fragmentReference).get();
                if (myAirportsGridFragment2 != null) {
                    myAirportsGridFragment2.mSwipeLayout.setRefreshing(true);
                    myAirportsGridFragment2.mFabAdd.setEnabled(false);
                    return;
                }
                return;
            case 7:
                OmniSearchFragment omniSearchFragment = (OmniSearchFragment) ((WeakReference) this.fragmentReference).get();
                if (omniSearchFragment != null) {
                    omniSearchFragment.mSwipeLayout.setRefreshing(true);
                    return;
                }
                return;
            case 8:
                ((AirportDelaysGridFragment) this.fragmentReference).mSwipeLayout.setRefreshing(true);
                return;
            default:
                super.onPreExecute();
                return;
        }
    }
}
