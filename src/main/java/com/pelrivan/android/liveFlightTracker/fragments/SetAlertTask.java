package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.AirportSearchItem;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;
import com.pelrivan.android.liveFlightTracker.model.RouteSearchItem;
import com.pelrivan.android.liveFlightTracker.util.Dialogs;

import java.util.List;

/**
 * Background lookup shared by several screens; the constructor's owner type picks the job:
 * 0 flight number search, 1 route search, 2 airport search. Each job saves the search and opens
 * the screen that shows its result.
 */
public final class SetAlertTask extends AsyncTask<Object, Void, Object> {
    public final int classId;
    public final Fragment owner;

    public SetAlertTask(FlightNumberSearchFragment owner) {
        this.owner = owner;
        this.classId = 0;
    }

    public SetAlertTask(RoutesSearchFragment owner) {
        this.owner = owner;
        this.classId = 1;
    }

    public SetAlertTask(AirportSearchFragment owner) {
        this.owner = owner;
        this.classId = 2;
    }

    public final void hardCancel() {
        cancel(true);
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            switch (classId) {
                case 0:
                    // The ident is the airline code followed by the flight number.
                    return PelriVanApi.getTracksForIdent((String) params[0], 10, "", false);
                case 1: {
                    RoutesSearchFragment fragment = (RoutesSearchFragment) owner;
                    return PelriVanApi.getFlightsForRoute(fragment.mOrigAirport.getCode(), fragment.mDestAirport.getCode());
                }
                default: {
                    AirportItem item = (AirportItem) params[0];
                    String code = item.getCode();
                    item.setAirportWeather(PelriVanApi.getAirportWeather(code));
                    item.setAirportBoards(PelriVanApi.getAirportBoards(code));
                    AirportDelayStruct delays = PelriVanApi.getAirportDelaysForAirport(code);
                    if (delays != null && delays.getDelays() != null) {
                        for (AirportDelayEntry entry : delays.getDelays()) {
                            if (code.equals(entry.getAirport())) {
                                item.setAirportDelay(entry);
                                break;
                            }
                        }
                    }
                    return item;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        clearTask();
    }

    private void clearTask() {
        switch (classId) {
            case 0:
                ((FlightNumberSearchFragment) owner).mTask = null;
                break;
            case 1:
                ((RoutesSearchFragment) owner).mTask = null;
                break;
            default:
                ((AirportSearchFragment) owner).mTask = null;
                break;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        clearTask();
        if (owner.getActivity() == null || owner.getActivity().isFinishing()) {
            return;
        }
        switch (classId) {
            case 0: {
                FlightNumberSearchFragment fragment = (FlightNumberSearchFragment) owner;
                TrackIdentStruct struct = (TrackIdentStruct) result;
                if (struct == null || struct.getFlights() == null || struct.getFlights().isEmpty()) {
                    Dialogs.showNoFlightsDialog(fragment.getActivity());
                    return;
                }
                List<FlightItem> flights = struct.getFlights();
                FlightItem flight = flights.get(0);
                if (flight.isBlocked()) {
                    Dialogs.showBlockedDialog(fragment.getActivity());
                    return;
                }
                fragment.mAdUrl = struct.getAd();
                FlightNumberSearchItem search = new FlightNumberSearchItem();
                search.setAirlineId(fragment.mAirline.getId());
                search.setFlightNumber(fragment.mFlightNumber);
                search.setFaFlightId(flights.size() == 1 && !TextUtils.isEmpty(flight.getFaFlightID())
                        ? flight.getFaFlightID() : fragment.mAirline.getCode() + fragment.mFlightNumber);
                search.store(fragment.mResolver, true);
                // One flight opens its details; several open the schedule.
                Intent intent;
                if (flights.size() == 1) {
                    intent = new Intent(fragment.getActivity(), FlightDetailsActivity.class);
                    intent.putExtra("flight_extra", flight);
                    intent.putExtra("ad", fragment.mAdUrl);
                } else {
                    intent = new Intent(fragment.getActivity(), com.pelrivan.android.liveFlightTracker.activities.FlightScheduleActivity.class);
                    intent.putExtra("title", fragment.mAirline.getName() + " " + fragment.mFlightNumber);
                    intent.putExtra("flight_schedule", struct);
                }
                fragment.startActivity(intent);
                LocalBroadcastManager.getInstance(fragment.getActivity())
                        .sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.REFRESH"));
                return;
            }
            case 1: {
                RoutesSearchFragment fragment = (RoutesSearchFragment) owner;
                FindFlightStruct flights = (FindFlightStruct) result;
                if (flights == null || flights.getFlights() == null || flights.getFlights().isEmpty()) {
                    Dialogs.showNoFlightsDialog(fragment.getActivity());
                    return;
                }
                RouteSearchItem search = new RouteSearchItem();
                search.setOriginAirport(fragment.mOrigAirport);
                search.setDestinationAirport(fragment.mDestAirport);
                search.store(fragment.mResolver, true);
                // The results go to the next screen through the in-memory cache.
                InMemoryCache.extra.put("FIND_FLIGHTS", flights);
                Intent intent = new Intent(fragment.getActivity(), com.pelrivan.android.liveFlightTracker.activities.RouteFlightsActivity.class);
                intent.putExtra("ORIG_AIRPORT", fragment.mOrigAirport);
                intent.putExtra("DEST_AIRPORT", fragment.mDestAirport);
                fragment.startActivity(intent);
                return;
            }
            default: {
                AirportSearchFragment fragment = (AirportSearchFragment) owner;
                AirportItem airport = (AirportItem) result;
                if (airport == null || airport.getAirportBoards() == null) {
                    Dialogs.showNoAirportsDialog(fragment.getActivity());
                    return;
                }
                AirportSearchItem search = new AirportSearchItem();
                search.setAirportId(airport.getId());
                search.store(fragment.mResolver, true);
                InMemoryCache.extra.put("airport_extra", airport);
                fragment.startActivity(new Intent(fragment.getActivity(), com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity.class));
                return;
            }
        }
    }
}
