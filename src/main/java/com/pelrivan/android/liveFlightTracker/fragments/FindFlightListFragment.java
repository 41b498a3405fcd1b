/*
 * Shows route-search results in a sticky-header list and opens a flight's details on a tap. The
 * caller sets the airports, and optionally the results, before the view is created. If no results
 * were given and the device is connected, FindFlightsTask fetches them behind a progress dialog
 * and swaps them into the adapter. mTask is non-null only while a search runs, which keeps a
 * second search from starting, and a running search is cancelled when the fragment stops.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.adapters.FindFlightListAdapter;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightStruct;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.tasks.ProgressDialogTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The flights found between two airports, grouped by their number of segments; a tap opens the
 * flight's details. FindFlightsTask searches the route again.
 */
public class FindFlightListFragment extends Fragment implements AdapterView.OnItemClickListener {
    public Airport mOrigAirport;
    public Airport mDestAirport;
    public PelriVanApi.FlightFilterType mFilterType = PelriVanApi.FlightFilterType.ALL;
    /**
     * Null until results are passed in or a search succeeds; its flight sections feed the adapter.
     */
    public FindFlightStruct mResults;
    public FindFlightsTask mTask;
    public FindFlightListAdapter mAdapter;

    /**
     * These setters must run before onViewCreated, which reads the airports for the title and the
     * search.
     */
    public void setResults(FindFlightStruct results) { mResults = results; }
    public void setOrigAirport(Airport airport) { mOrigAirport = airport; }
    public void setDestAirport(Airport airport) { mDestAirport = airport; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_find_flight_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title names both airports when both are known; otherwise it is the generic results
        // title.
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mOrigAirport != null && mDestAirport != null
                    ? getString(R.string.text_flights_between_airports, mOrigAirport.getFullCode(), mDestAirport.getFullCode())
                    : getString(R.string.dialog_route_search_results));
        }
        StickyListHeadersListView list = view.findViewById(android.R.id.list);
        mAdapter = new FindFlightListAdapter(requireActivity(), Glide.with(this), new ArrayList());
        // The sections list is handed to the adapter directly, not the constructor's empty list.
        // With no results yet, an empty list is used, so nothing shows until the search ends.
        mAdapter.mSections = mResults != null ? mResults.getFlights() : new ArrayList();
        mAdapter.notifyDataSetChanged();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        // Without results (e.g. after the cached ones were used up) the route is searched again.
        if (mResults == null && mTask == null && App.sIsConnected && mOrigAirport != null && mDestAirport != null) {
            // Kept in mTask so a view recreated while the search runs doesn't start another one.
            mTask = new FindFlightsTask(this);
            mTask.execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlightItem flight = (FlightItem) mAdapter.getItem(position);
        // Only the flight is passed; no ad extra goes with it on this path.
        startActivity(new Intent(requireActivity(), FlightDetailsActivity.class).putExtra("flight_extra", flight));
    }

    @Override
    public void onStop() {
        // A search still running when the fragment stops is cancelled through hardCancel; the
        // task's onCancelled then clears mTask.
        if (mTask != null) mTask.hardCancel();
        super.onStop();
    }

    /** Searches the fragment's route and shows what it finds; an empty result says so. */
    public static class FindFlightsTask extends ProgressDialogTask {
        /**
         * Weak, so a search that outlives the fragment doesn't keep it in memory; each callback
         * checks for null.
         */
        private final WeakReference<FindFlightListFragment> fragmentReference;

        public FindFlightsTask(FindFlightListFragment fragment) {
            // The progress dialog belongs to the activity that hosted the fragment at
            // construction.
            super(fragment.getActivity());
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void onPreExecute() {
            setProgressTitle(R.string.dialog_searching_routes_title);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            FindFlightListFragment fragment = fragmentReference.get();
            // With the fragment gone there is no route to read. The null result makes
            // onPostExecute return early.
            if (fragment == null) return null;
            try {
                // Both airports are non-null here, because onViewCreated starts the task only when
                // both are set.
                return PelriVanApi.getFlightsForRoute(fragment.mOrigAirport.getCode(), fragment.mDestAirport.getCode());
            } catch (Exception e) {
                // Any failure returns null, which leads to the no-flights dialog.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onCancelled() {
            // The dialog is dismissed first, even when the fragment is gone.
            dismissDialog();
            FindFlightListFragment fragment = fragmentReference.get();
            if (fragment != null) fragment.mTask = null;
        }

        @Override
        public void onPostExecute(Object result) {
            dismissDialog();
            FindFlightListFragment fragment = fragmentReference.get();
            if (fragment == null) return;
            // Cleared before the activity check, so a later onViewCreated can start a new search.
            fragment.mTask = null;
            FragmentActivity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) return;
            FindFlightStruct results = (FindFlightStruct) result;
            // Only a non-empty result replaces what is shown. A null or empty result keeps the
            // previous list and shows a dialog instead.
            if (results != null && results.getFlights() != null && !results.getFlights().isEmpty()) {
                fragment.mResults = results;
                fragment.mAdapter.mSections = results.getFlights();
                fragment.mAdapter.notifyDataSetChanged();
            } else {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.dialog_no_flights_were_found_title)
                        .setMessage(R.string.dialog_no_flights_were_found_msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        }
    }
}
