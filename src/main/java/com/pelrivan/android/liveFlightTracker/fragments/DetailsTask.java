/*
 * Runs an omni-search lookup off the main thread, then opens the matching details screen, or shows
 * a dialog when nothing usable came back. For kind 8, doInBackground fills the airport with
 * weather, boards and its own delay entry; for any other kind it fetches tracks for an ident.
 * onPostExecute checks the result and starts the activity. Both completion and cancellation clear
 * the fragment's reference to this task.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Intent;
import android.os.AsyncTask;

import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.util.Dialogs;

/**
 * Fetches what a details screen needs and opens it, for the omni search: kind 8 an airport
 * (params: the AirportItem), kind 9 a flight (params: flight id, ident).
 */
public final class DetailsTask extends AsyncTask<Object, Void, Object> {
    private final OmniSearchFragment fragment;
    /**
     * Only 8 means an airport; every other value takes the flight path in each method.
     */
    public final int kind;

    public DetailsTask(OmniSearchFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // A failure in any of the calls returns null, which onPostExecute turns into the
        // no-airports or no-flights dialog.
        try {
            if (kind == 8) {
                AirportItem item = (AirportItem) params[0];
                String code = item.getCode();
                item.setAirportWeather(PelriVanApi.getAirportWeather(code));
                item.setAirportBoards(PelriVanApi.getAirportBoards(code));
                AirportDelayStruct delays = PelriVanApi.getAirportDelaysForAirport(code);
                if (delays != null && delays.getDelays() != null) {
                    for (AirportDelayEntry entry : delays.getDelays()) {
                        // The delay list may hold other airports, so only the first entry whose
                        // airport equals this code is kept. Calling equals on code means a null
                        // entry airport is skipped rather than throwing.
                        if (code.equals(entry.getAirport())) {
                            item.setAirportDelay(entry);
                            break;
                        }
                    }
                }
                return item;
            }
            // Fetches the TrackIdentStruct for the ident string in params[0]; the remaining
            // arguments are fixed.
            return PelriVanApi.getTracksForIdent((String) params[0], 1, "", false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Clears whichever fragment field holds this task, so the fragment can start another lookup of
     * the same kind.
     */
    private void clearTask() {
        if (kind == 8) {
            fragment.mAirportDetailsTask = null;
        } else {
            fragment.mFlightDetailsTask = null;
        }
    }

    @Override
    protected void onCancelled() {
        clearTask();
    }

    @Override
    protected void onPostExecute(Object result) {
        clearTask();
        // The fragment may have been detached while the request ran; then nothing is shown.
        if (fragment.getActivity() == null) {
            return;
        }
        if (kind == 8) {
            AirportItem airport = (AirportItem) result;
            // Only the boards are checked, so missing weather or delay data still opens the
            // screen.
            if (airport == null || airport.getAirportBoards() == null) {
                Dialogs.showNoAirportsDialog(fragment.getActivity());
                return;
            }
            // The airport goes through the shared InMemoryCache map rather than as an intent
            // extra.
            InMemoryCache.extra.put("airport_extra", airport);
            fragment.startActivity(new Intent(fragment.getActivity(), com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity.class));
            return;
        }
        TrackIdentStruct struct = (TrackIdentStruct) result;
        if (struct == null || struct.getFlights() == null || struct.getFlights().isEmpty()) {
            Dialogs.showNoFlightsDialog(fragment.getActivity());
            return;
        }
        // Only the first flight found is opened.
        FlightItem flight = struct.getFlights().get(0);
        // A blocked flight gets a dialog instead of a details screen.
        if (flight.isBlocked()) {
            Dialogs.showBlockedDialog(fragment.getActivity());
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), FlightDetailsActivity.class);
        intent.putExtra("flight_extra", flight);
        intent.putExtra("ad", struct.getAd());
        fragment.startActivity(intent);
    }
}
