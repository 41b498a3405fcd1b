/*
 * Runs a search screen with two parts: an autocomplete box whose dropdown lists omni-search
 * results, and a grid of recent activity cards loaded by RecentActivityTask. Typed text goes
 * through afterTextChanged into mSearchTerms. setSearchEnabled then toggles the search button and
 * starts a new SearchThread, interrupting any earlier one. Picking a dropdown result or a grid
 * card leads to goToFlightDetails or goToAirportDetails, which run a DetailsTask or open the
 * airport screen. A local broadcast receiver lives from onCreate to onDestroy, and onStart and
 * onViewStateRestored need the search view that onViewCreated sets.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import com.pelrivan.android.liveFlightTracker.util.AutoCompleteTextViewExtensionKt;
import androidx.loader.content.AsyncTaskLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.OmniSearchResultsListAdapter;
import com.pelrivan.android.liveFlightTracker.adapters.RecentActivityListAdapter;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentEntry;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.AirportSearchItem;
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.model.OmniSearchItem;
import com.pelrivan.android.liveFlightTracker.model.RecentActivityItem;
import com.pelrivan.android.liveFlightTracker.model.TailNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.widgets.UnderlineSpanRemovingTextWatcher;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.ArrayList;

public class OmniSearchFragment extends BaseSearchFragment implements TextWatcher, AdapterView.OnItemClickListener {

    /**
     * Backing list handed to OmniSearchResultsListAdapter in onViewCreated; setSearchEnabled
     * clears it and notifies the adapter when the search button ends up disabled.
     */
    public final ArrayList mSearchItems = new ArrayList<>();

    public AutoCompleteTextView mSearchTermsView;

    public OmniSearchResultsListAdapter mSearchResultsAdapter;

    /**
     * Guard field: goToAirportDetails starts a new airport task only while this is null.
     */
    public DetailsTask mAirportDetailsTask;

    /**
     * Guard field: goToFlightDetails starts a new flight task only while this is null.
     */
    public DetailsTask mFlightDetailsTask;

    public RecentActivityTask mRecentTask;

    /**
     * Holds the trimmed query, or null when the trimmed input is shorter than two characters;
     * setSearchEnabled reads it to decide whether the button is enabled.
     */
    public String mSearchTerms;

    /**
     * The most recent search thread; each new search interrupts it before replacing it.
     */
    public SearchThread mSearchThread;

    public SessionReceiver mReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for the three session actions, so the same receiver handles login, logout and
        // refresh broadcasts until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrivan.android.liveFlightTracker.LOGIN");
        filter.addAction("com.pelrivan.android.liveFlightTracker.LOGOUT");
        filter.addAction("com.pelrivan.android.liveFlightTracker.REFRESH");
        mReceiver = new SessionReceiver(this);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    @Override
    public AsyncTaskLoader onCreateLoader(int id) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_omni_search, container, false);
        return v;
    }

    @Override
    public void onDestroy() {
        // The null check skips unregistering when the receiver was never created.
        if (mReceiver != null){
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onGridItemClick(GridView g, View v, int position, long id) {
        // While an action mode is open, a tap is passed to the base class instead of opening
        // details.
        if (mActionMode != null) {
            super.onGridItemClick(g, v, position, id);
        } else {
            mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
            RecentActivityItem item = (RecentActivityItem) mAdapter.mListItems.get(position);
            AirportItem airportItem;
            // Local items get a fresh timestamp through the content resolver before navigating.
            if (item.isLocal()) {
                ContentValues cv = new ContentValues();
                cv.put("timestamp", System.currentTimeMillis());
                mResolver.update(item.getUri(), cv, null, null);
            }
            if (item.isFlight()) {
                TrackIdentEntry flightItem = item.getFlight();
                if (flightItem != null) {
                    String faFlightId = flightItem.getFaFlightID();
                    // Falls back to the ident when the flight has no faFlightId. For example, an
                    // empty id with ident "UAL12" passes "UAL12" for both arguments.
                    goToFlightDetails(TextUtils.isEmpty(faFlightId) ? flightItem.getIdent() : faFlightId,
                            flightItem.getIdent());
                }
            } else if (item.isAirport()) {
                airportItem = item.getAirport(mResolver);
                if (airportItem != null) {
                    goToAirportDetails(airportItem);
                }
            }
        }
    }

    @Override
    public void
    onLoadFinished(AsyncTaskLoader loader, Object data) {
    }

    @Override
    public void onStart() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this);
        super.onStart();
        // Depends on onViewCreated having set mSearchTermsView, which Fragment lifecycle order
        // guarantees before onStart.
        mSearchTermsView.clearFocus();
    }

    @Override
    public void onStop() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
        if (mRecentTask != null) {
            // Cancels the recent activity load so it does not keep running while the fragment is
            // stopped.
            mRecentTask.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mSearchTermsView = view.findViewById(R.id.search_terms);
        AutoCompleteTextViewExtensionKt.safeSetMovementMethod(mSearchTermsView);
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mSearchTermsView,
                new UnderlineSpanRemovingTextWatcher());
        mSearchTermsView.setFocusable(true);

        mSearchTermsView.setOnItemClickListener(this);
        mSearchTermsView
                .setDropDownBackgroundResource(R.drawable.card);

        mSearchResultsAdapter = new OmniSearchResultsListAdapter(getActivity(), mSearchItems);
        mSearchTermsView.setAdapter(mSearchResultsAdapter);

        // Only IME_ACTION_UNSPECIFIED triggers a search, and only when the button is enabled.
        // Returning false for every other action leaves the event to the default handling.
        mSearchTermsView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = true;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_UNSPECIFIED:
                        if (mSearchButton.isEnabled()) {
                            onClick(mSearchButton);
                        } else {
                            result = false;
                        }
                        break;
                    default:
                        result = false;
                        break;
                }
                return result;
            }
        });
        // The base setup runs after the search view is configured but before the grid padding and
        // adapter code below, which use mGridView and mAdapter.
        super.onViewCreated(view, savedInstanceState);

        final Resources r = getResources();
        float d = r.getDisplayMetrics().density;
        // Converts 8dp into pixels for the top padding. At density 2.0 this gives 16 pixels.
        // Turning off clipping lets cards scroll through that padding.
        mGridView.setPadding(0, (int) (8.0f * d), 0, 0);
        mGridView.setClipToPadding(false);

        // Builds the adapter only once, so a recreated view reuses the existing adapter and its
        // preference listener.
        if (mAdapter == null) {
            Context context = getActivity();
            RequestManager requestManager = Glide.with(this);
            RecentActivityListAdapter adapter = new RecentActivityListAdapter(context, mItems);
            // labels shown on the recent activity cards
            adapter.mArrived = context.getString(R.string.text_arrived);
            adapter.mArrives = context.getString(R.string.text_arrives);
            adapter.mDelayed = context.getString(R.string.text_delayed);
            adapter.mDeparted = context.getString(R.string.text_departed);
            adapter.mDeparts = context.getString(R.string.text_departs);
            adapter.mGate = context.getString(R.string.text_gate);
            adapter.mNear = context.getString(R.string.text_near);
            adapter.mTerminal = context.getString(R.string.text_terminal);
            adapter.requestManager = requestManager;
            // The adapter is registered as a shared preference listener so it is notified when app
            // preferences change.
            App.sPrefs.registerOnSharedPreferenceChangeListener(adapter);
            mAdapter = adapter;
            setListAdapter(adapter);
        }
    }

    @Override
    public void setGridColumns(Configuration config) {
        final int sw = config.screenWidthDp;
        final int columns;
        // Picks the column count from the width in dp. For example, 1024 gives 3 columns, 800
        // gives 2, and exactly 960 also gives 2 because the test is strictly greater.
        if (sw > 960) {
            columns = 3;
        } else if (sw > 640) {
            columns = 2;
        } else {
            columns = 1;
        }
        mGridView.setNumColumns(columns);
    }

    @Override
    public void getItems() {
        if (App.sIsConnected) {
            // Cancels any load still running so only one RecentActivityTask fills the grid.
            if (mRecentTask != null) {
                mRecentTask.cancel(true);
            }
            mRecentTask = new RecentActivityTask(this);
            mRecentTask.execute();
        } else {
            // With no connection, nothing is fetched and only the pull-to-refresh spinner is
            // stopped.
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void setSearchEnabled() {
        mSearchButton.setEnabled(!TextUtils.isEmpty(mSearchTerms));
        // When enabled but offline, nothing runs and the earlier dropdown results stay. They are
        // cleared only when the button is disabled.
        if (mSearchButton.isEnabled() && App.sIsConnected) {
            if (mSearchThread != null) {
                mSearchThread.interrupt();
            }
            mSearchThread = new SearchThread(this);
            mSearchThread.start();
        } else {
            if (!mSearchButton.isEnabled()) {
                mSearchItems.clear();
                mSearchResultsAdapter.notifyDataSetChanged();
            }
        }

    }

    public void goToAirportDetails(AirportItem airport) {
        // Fetches fresh details when the airport is expired or lacks its delay, weather or boards
        // data. Otherwise the cached airport is shown right away.
        if (airport.isExpired() || airport.getAirportDelay() == null || airport.getAirportWeather() == null
                || airport.getAirportBoards() == null) {
            // Skips the fetch when a task already exists or there is no connection, so repeated
            // taps do not start parallel tasks.
            if (mAirportDetailsTask == null && App.sIsConnected) {
                mAirportDetailsTask = new DetailsTask(this, 8);
                mAirportDetailsTask.execute(airport);
            }
        } else {
            Intent airportDetailsIntent = new Intent(getActivity(), com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity.class);
            // The airport is handed over through the in-memory cache under "airport_extra" rather
            // than as an intent extra.
            InMemoryCache.extra.put("airport_extra", airport);
            startActivity(airportDetailsIntent, null);
        }
    }

    public void goToFlightDetails(String faFlightId, String ident) {
        // An empty faFlightId does nothing. This is why a registration-only result from
        // onItemClick, whose ident is empty, does not open details.
        if (App.sIsConnected && mFlightDetailsTask == null && !TextUtils.isEmpty(faFlightId)) {
            mFlightDetailsTask = new DetailsTask(this, 9);
            mFlightDetailsTask.execute(faFlightId, ident);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_discard:
                SparseBooleanArray checked = mGridView.getCheckedItemPositions();
                if (checked != null) {
                    RecentActivityItem removedItem;
                    // Walks the checked positions from last to first. SparseBooleanArray keys are
                    // sorted ascending, so removing a higher index first keeps lower indexes
                    // valid. With positions 1 and 4 checked, 4 is removed before 1; in the other
                    // order, the item at 4 would shift to 3.
                    for (int i = checked.size() - 1; i >= 0; i--) {
                        if (checked.valueAt(i)) {
                            removedItem = (RecentActivityItem) mItems.remove(checked.keyAt(i));
                            // Each removed item also deletes its stored record through the content
                            // resolver.
                            removedItem.remove(mResolver);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                mode.finish();
                break;

            default:
                // Any other menu item closes the action mode and reports the click as not handled.
                mode.finish();
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v);

        switch (v.getId()) {
            case R.id.search_button:
                // Hides the keyboard before searching. Offline, the tap only hides the keyboard.
                mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
                if (App.sIsConnected) {
                    if (mSearchThread != null) {
                        mSearchThread.interrupt();
                    }
                    mSearchThread = new SearchThread(this);
                    mSearchThread.start();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Input is trimmed first, so "  a " counts as one character and clears the terms. Terms
        // under two characters set mSearchTerms to null and call setSearchEnabled, which disables
        // the button and clears the dropdown results.
        String newTerms = s.toString()
                .trim();
        // The length check covers the empty case too, so any trimmed input shorter than two
        // characters ends here.
        if (TextUtils.isEmpty(newTerms) || newTerms.length() < 2) {
            mSearchTerms = null;
            setSearchEnabled();
        } else {
            // A case-only change such as "lax" to "LAX" is ignored, so no new search starts.
            if (!newTerms.equalsIgnoreCase(mSearchTerms)) {
                mSearchTerms = newTerms;
                setSearchEnabled();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);

        mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
        // The position indexes the adapter's own list, which is assumed to match the dropdown
        // rows.
        OmniSearchItem item = (OmniSearchItem) mSearchResultsAdapter.mListItems.get(position);

        AirportItem airportToSave;
        AirportSearchItem airportSearch;

        String ident;
        String code;
        String number;

        if (item.isFlight()) {

            ident = item.getIdent();
            String registration = item.getRegistration();

            Airline airlineToSave;
            TailNumberSearchItem tailNumberSearch;
            FlightNumberSearchItem flightNumberSearch;

            // A result with only a registration is stored as a tail-number search keyed by that
            // registration.
            if (TextUtils.isEmpty(ident) && !TextUtils.isEmpty(registration)) {

                tailNumberSearch = new TailNumberSearchItem();
                tailNumberSearch.setTailNumber(registration);
                tailNumberSearch.setFaFlightId(registration);
                tailNumberSearch.store(mResolver, true);

            } else if (!TextUtils.isEmpty(ident) && !TextUtils.isEmpty(registration)
                    && ident.equalsIgnoreCase(registration)) {

                tailNumberSearch = new TailNumberSearchItem();
                tailNumberSearch.setTailNumber(ident);
                tailNumberSearch.setFaFlightId(ident);
                tailNumberSearch.store(mResolver, true);

            } else if (!TextUtils.isEmpty(ident) && ident.length() > 3) {

                code = ident.substring(0, 3);
                airlineToSave = Airline.retrieveByCode(code, mResolver);
                if (airlineToSave == null) {

                    tailNumberSearch = new TailNumberSearchItem();
                    tailNumberSearch.setTailNumber(ident);
                    tailNumberSearch.setFaFlightId(ident);
                    tailNumberSearch.store(mResolver, true);

                } else {

                    number = ident.substring(3);
                    flightNumberSearch = new FlightNumberSearchItem();
                    flightNumberSearch.setAirlineId(airlineToSave.getId());
                    flightNumberSearch.setFlightNumber(number);
                    flightNumberSearch.setFaFlightId(airlineToSave.getCode() + number);
                    flightNumberSearch.store(mResolver, true);

                }

            }
            // Runs for every flight result, even when no search record was stored, for example a
            // three-character ident such as "UAL".
            goToFlightDetails(ident, "");

        } else if (item.isAirport()) {

            String icao = item.getIcao();

            // Prefers the ICAO code and uses IATA when ICAO is empty.
            ident = TextUtils.isEmpty(icao) ? item.getIata() : icao;

            airportToSave = AirportItem.retrieveByCode(ident, mResolver);
            airportSearch = new AirportSearchItem();

            // When no stored airport matches the code, nothing is saved and no details open.
            if (airportToSave != null) {
                airportSearch.setAirportId(airportToSave.getId());
                airportSearch.store(mResolver, true);
                goToAirportDetails(airportToSave);
            }

        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Adds a second text listener each time view state is restored, after the one attached in
        // onViewCreated.
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mSearchTermsView,
                new SearchTextWatcher(this));
    }

}
