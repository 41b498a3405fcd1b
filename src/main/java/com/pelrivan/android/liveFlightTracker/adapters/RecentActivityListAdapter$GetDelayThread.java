/*
 * Runs one network refresh for a list row on a background thread: airport delays, airport weather,
 * a recent-activity flight, or, for any other kind, a flight number search result. Each task reads
 * its key from the item and calls PelriVanApi. It writes the result back onto that item or its
 * AirportItem, then posts notifyDataSetChanged to App.sHandler so the row is rebound from the
 * updated data. The holder passed in has a slot pointing at the running thread. run clears that
 * slot as it finishes a fetch, and interrupt clears it too, which lets getView start another fetch
 * for the row later.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportDelayStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportWeatherStruct;
import com.pelrivan.android.liveFlightTracker.mapi.model.FlightAlertListing;
import com.pelrivan.android.liveFlightTracker.mapi.model.RecentActivityEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;
import com.pelrivan.android.liveFlightTracker.model.RecentActivityItem;

import java.util.List;

public final class RecentActivityListAdapter$GetDelayThread extends Thread {
    /**
     * Task kinds passed to the constructor; RecentActivityListAdapter.getView starts TYPE_FLIGHT
     * for flight rows and both TYPE_WEATHER and TYPE_DELAY for airport rows.
     */
    static final int TYPE_DELAY=0;
    static final int TYPE_FLIGHT=1;
    static final int TYPE_WEATHER=2;

    // selects the task; any other value refreshes a flight number search item
    public final int kind;
    /**
     * Adapter to refresh when results arrive; for TYPE_DELAY and TYPE_WEATHER it must be a
     * RecentActivityListAdapter, because its mResolver is read to look up the AirportItem.
     */
    public final BaseListAdapter mAdapter;
    /**
     * Row holder whose task slot is cleared when the task ends: a
     * RecentActivityListAdapter$ViewHolder for the three named kinds, a
     * FlightNumberSearchListAdapter$ViewHolder for any other kind.
     */
    public final Object mHolder;
    /**
     * Item updated in place: a RecentActivityItem for the three named kinds, a
     * FlightNumberSearchItem for any other kind.
     */
    public final Object mActivityItem;

    public RecentActivityListAdapter$GetDelayThread(BaseListAdapter adapter, Object holder, Object activityItem,int kind) {
        super();
        this.kind=kind;
        mAdapter=adapter;
        mHolder=holder;
        mActivityItem=activityItem;
    }

    @Override
    public void run() {
        switch (kind) {
            case TYPE_DELAY:
                RecentActivityItem delayItem = (RecentActivityItem) mActivityItem;
                try {
                    String airport = delayItem.getValue();
                    // The airport code comes from the item's value. The response can list several
                    // airports, so only the entry whose code equals it is stored; if none matches,
                    // nothing is stored or redrawn.
                    AirportDelayStruct delays = PelriVanApi.getAirportDelaysForAirport(airport);
                    if (delays != null) {
                        List<AirportDelayEntry> airports = delays.getDelays();
                        if (airports != null && airports.size() > 0) {
                            for (AirportDelayEntry tmpAirport : airports) {
                                if (airport.equals(tmpAirport.getAirport())) {
                                    AirportItem airportItem = delayItem.getAirport(((RecentActivityListAdapter)mAdapter).mResolver);
                                    if (airportItem != null) {
                                        airportItem.setAirportDelay(tmpAirport);
                                        // notifyDataSetChanged is posted through App.sHandler
                                        // instead of being called from this background thread; the
                                        // rebind then reads the delay now stored on the
                                        // AirportItem.
                                        App.sHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                    // Stops at the first matching entry, even when the AirportItem
                                    // lookup returned null.
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only printed; execution falls through to clear delayTask, so a
                    // later bind of the row can start a new fetch.
                    e.printStackTrace();
                }
                ((RecentActivityListAdapter$ViewHolder) mHolder).delayTask = null;
                break;

            case TYPE_FLIGHT:
                RecentActivityEntry activityEntry = (RecentActivityItem) mActivityItem;
                RecentActivityListAdapter$ViewHolder holder = (RecentActivityListAdapter$ViewHolder) mHolder;
                // Without a holder or an item there is no slot to clear, so the task ends at once.
                if (holder == null || activityEntry == null) {
                    break;
                }
                TrackIdentEntry trackEntry = activityEntry.getFlight();
                if (trackEntry != null) {
                    // The lookup key is the faFlightID, falling back to the ident when that is
                    // empty; if both are empty, no request is made.
                    String flight = trackEntry.getFaFlightID();
                    if (TextUtils.isEmpty(flight)) {
                        flight = trackEntry.getIdent();
                    }
                    if (!TextUtils.isEmpty(flight)) {
                        try {
                            // Passes 1, the ident and true along with the key; only the first
                            // returned flight is used, and it replaces the entry's flight.
                            TrackIdentStruct traces = PelriVanApi.getTracksForIdent(flight, 1, trackEntry.getIdent(), true);
                            if (traces != null && traces.getFlights() != null &&
                                    traces.getFlights().size() > 0) {
                                FlightItem item = traces.getFlights().get(0);
                                activityEntry.setFlight(item);
                                // Alert flags are checked against the listing returned by
                                // getAlerts. Only enabled alerts count, and hasAlert is only set
                                // to true here, never cleared.
                                FlightAlertListing alerts = PelriVanApi.getAlerts();
                                if (alerts != null && alerts.getNumAlerts() > 0) {
                                    List<MyAlertItem> alertItems = alerts.getAlerts();
                                    if (alertItems != null && alertItems.size() > 0) {
                                        // First pass: an alert tied to this exact faFlightID.
                                        for (MyAlertItem alert : alertItems) {
                                            if (alert.isEnabled()) {
                                                if (!TextUtils.isEmpty(alert.getFaFlightId()) && alert.getFaFlightId().equals(item.getFaFlightID())) {
                                                    item.setHasAlert(true);
                                                    break;
                                                }
                                            }
                                        }
                                        // Second pass, run even when the first one matched: an
                                        // alert with no faFlightID whose ident equals the flight's
                                        // ident, or an alert whose userIdent equals it. Example:
                                        // an alert with an empty faFlightId and ident "XA123"
                                        // marks a flight whose ident is "XA123".
                                        for (MyAlertItem alert : alertItems) {
                                            if (alert.isEnabled()) {
                                                if ((TextUtils.isEmpty(alert.getFaFlightId()) && !TextUtils.isEmpty(alert.getIdent()) && alert.getIdent().equals(item.getIdent())) || (!TextUtils.isEmpty(alert.getUserIdent()) && alert.getUserIdent().equals(item.getIdent()))) {
                                                    item.setHasAlert(true);
                                                    break;
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                            // The refresh is posted whenever the requests returned without
                            // throwing, even if no flights came back.
                            App.sHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Reached only when the entry had a flight; the slot is reset even after a
                    // caught failure.
                    holder.flightTask = null;
                }
                break;

            case TYPE_WEATHER:
                RecentActivityItem weatherItem = (RecentActivityItem) mActivityItem;
                try {
                    String airport = weatherItem.getValue();
                    // The weather result is stored as returned, null included, whenever the
                    // AirportItem can be resolved.
                    AirportWeatherStruct weather = PelriVanApi.getAirportWeather(airport);
                    AirportItem airportItem = weatherItem.getAirport(((RecentActivityListAdapter)mAdapter).mResolver);
                    if (airportItem != null) {
                        airportItem.setAirportWeather(weather);
                        App.sHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (Exception e1) {
                    // Failures are only printed; weatherTask is cleared afterwards either way.
                    e1.printStackTrace();
                }
                ((RecentActivityListAdapter$ViewHolder) mHolder).weatherTask = null;
                break;

            default:
                // Any other kind refreshes a flight number search item. It uses the same key
                // fallback and alert matching as TYPE_FLIGHT, but matches alert idents against the
                // search item's own ident and posts a refresh only when a flight was returned.
                FlightNumberSearchItem searchItem = (FlightNumberSearchItem) mActivityItem;
                String faFlightId = searchItem.getFaFlightId();
                if (TextUtils.isEmpty(faFlightId)) {
                    faFlightId = searchItem.getIdent();
                }
                if (!TextUtils.isEmpty(faFlightId)) {
                    try {
                        TrackIdentStruct traces = PelriVanApi.getTracksForIdent(faFlightId, 1, searchItem.getIdent(), true);
                        if (traces != null && traces.getFlights() != null &&
                                traces.getFlights().size() > 0) {
                            // The first returned flight replaces the search item's flight; the
                            // faFlightID check below reads it back through getFlight.
                            searchItem.setFlight(traces.getFlights().get(0));
                            FlightAlertListing alerts = PelriVanApi.getAlerts();
                            if (alerts != null && alerts.getNumAlerts() > 0) {
                                List<MyAlertItem> alertItems = alerts.getAlerts();
                                if (alertItems != null && alertItems.size() > 0) {
                                    for (MyAlertItem alert : alertItems) {
                                        if (alert.isEnabled()) {
                                            if (!TextUtils.isEmpty(alert.getFaFlightId()) && alert.getFaFlightId().equals(searchItem.getFlight().getFaFlightID())) {
                                                searchItem.setHasAlert(Boolean.TRUE);
                                                break;
                                            }
                                        }
                                    }
                                    for (MyAlertItem alert : alertItems) {
                                        if (alert.isEnabled()) {
                                            if ((TextUtils.isEmpty(alert.getFaFlightId()) && !TextUtils.isEmpty(alert.getIdent()) && alert.getIdent().equals(searchItem.getIdent())) || (!TextUtils.isEmpty(alert.getUserIdent()) && alert.getUserIdent().equals(searchItem.getIdent()))) {
                                                searchItem.setHasAlert(Boolean.TRUE);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            App.sHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    } catch (Exception e1) {
                        // Failures are only printed; the holder's task slot is cleared afterwards
                        // either way.
                        e1.printStackTrace();
                    }
                }
                ((FlightNumberSearchListAdapter$ViewHolder) mHolder).task = null;
                break;
        }
    }

    @Override
    public void interrupt() {
        // Sets the thread's interrupt flag and immediately clears the holder slot for this kind,
        // so the row no longer refers to this thread. The casts follow the same kind-to-holder
        // mapping as run.
        switch(kind) {
            case TYPE_DELAY:
                super.interrupt();
                ((RecentActivityListAdapter$ViewHolder)mHolder).delayTask=null;
                break;
            case TYPE_FLIGHT:
                super.interrupt();
                ((RecentActivityListAdapter$ViewHolder)mHolder).flightTask=null;
                break;
            case TYPE_WEATHER:
                super.interrupt();
                ((RecentActivityListAdapter$ViewHolder) mHolder).weatherTask=null;
                break;
            default:
                super.interrupt();
                ((FlightNumberSearchListAdapter$ViewHolder) mHolder).task=null;
                break;
        }
    }
}
