/*
 * Wraps a recent activity entry with local lookups and removal. The type string decides whether
 * the item is a flight (ident or alert_received) or an airport. getAirport resolves the matching
 * AirportItem through the content resolver and caches it. remove deletes related local search rows
 * and notifies each table only when rows were removed. It then starts a RemoveActivity thread that
 * clears the activity through PelriVanApi, using this item's flight or airport.
 */
package com.pelrivan.android.liveFlightTracker.model;

import android.content.ContentResolver;
import android.net.Uri;
import android.text.TextUtils;

import com.pelrivan.android.liveFlightTracker.content.AirportSearches;
import com.pelrivan.android.liveFlightTracker.content.FlightNumberSearches;
import com.pelrivan.android.liveFlightTracker.content.TailNumberSearches;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.RecentActivityEntry;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentEntry;

public class RecentActivityItem extends RecentActivityEntry {
    public enum RecentActivityType {
        FLIGHT,
        AIRPORT;
    }

    /**
     * Cached result of getAirport; a null lookup is not cached, so it is retried on each call.
     */
    private AirportItem mAirportItem;
    /**
     * Set only through setUri; a non-null value marks the item as local.
     */
    private Uri mUri;

    public AirportItem getAirport(ContentResolver cr) {
        if (mAirportItem != null) return mAirportItem;
        // Needs either the value or an airport entry; with neither there is nothing to look up.
        if (mAirport == null && TextUtils.isEmpty(mValue)) return null;

        // The plain value takes priority; otherwise the entry's airport code is tried and then its
        // IATA code.
        if (TextUtils.isEmpty(mValue)) {
            String match = mAirport.getAirport();
            if (TextUtils.isEmpty(match)) {
                match = mAirport.getIata();
                if (TextUtils.isEmpty(match)) return null;
                mAirportItem = AirportItem.retrieveByCode(match, cr);
            } else {
                mAirportItem = AirportItem.retrieveByCode(match, cr);
            }
        } else {
            mAirportItem = AirportItem.retrieveByCode(mValue, cr);
        }

        return mAirportItem;
    }

    public Uri getUri() {
        return mUri;
    }

    public boolean isAirport() {
        return (TextUtils.isEmpty(mType)) ? false : mType.equalsIgnoreCase("airport");
    }

    public boolean isAlert() {
        return (TextUtils.isEmpty(mType)) ? false : mType.equalsIgnoreCase("alert_received");
    }

    public boolean isExpired() {
        if (isFlight()) return (mFlight == null) ? true : mFlight.isExpired();
        // Uses only the cached airport item and does not call getAirport, so an airport not yet
        // resolved counts as expired.
        if (isAirport() && mAirportItem != null && !mAirportItem.isExpired()) return false;

        // Anything else counts as expired.
        return true;
    }

    public boolean isFlight() {
        return (TextUtils.isEmpty(mType)) ? false : (mType.equalsIgnoreCase("alert_received") || mType.equalsIgnoreCase("ident"));
    }

    public boolean isLocal() {
        return mUri != null;
    }

    public boolean isRoute() {
        return false;
    }

    public void remove(ContentResolver cr) {
        if (isFlight() && getFlight() != null) {
            if (cr.delete(TailNumberSearches.CONTENT_URI,
                    "tail_number = ?",
                    new String[] { getFlight().getIdent() }) > 0) {
                cr.notifyChange(TailNumberSearches.CONTENT_URI, null);
            }

            // Both the ident and the FA flight id are matched against fa_flight_id; the two delete
            // counts are summed so one notify covers either match.
            if (cr.delete(FlightNumberSearches.CONTENT_URI,
                    "fa_flight_id = ?",
                    new String[] { getFlight().getIdent() }) +
                cr.delete(FlightNumberSearches.CONTENT_URI,
                    "fa_flight_id = ?",
                    new String[] { getFlight().getFaFlightID() }) > 0) {
                cr.notifyChange(FlightNumberSearches.CONTENT_URI, null);
            }

            // Server-side removal runs on its own thread after the local deletes, so this call
            // does not wait on the network.
            new RemoveActivity(cr, RecentActivityType.FLIGHT).start();
        } else if (isAirport() && getAirport(cr) != null) {
            // The first getAirport call caches the item, so the second call here returns it
            // without another query.
            if (cr.delete(AirportSearches.CONTENT_URI,
                    "fk_airport_id = ?",
                    new String[] { String.valueOf(getAirport(cr).getId()) }) > 0) {
                cr.notifyChange(AirportSearches.CONTENT_URI, null);
            }

            new RemoveActivity(cr, RecentActivityType.AIRPORT).start();
        }
    }

    public void setAccessTime(long time) {
        mAccessTime = time;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    public void setValue(String value) {
        mValue = value;
    }

    /**
     * Inner class, so run reads the outer item's flight and airport at the moment the thread runs.
     */
    public final class RemoveActivity extends Thread {
        private final RecentActivityType mActivityType;
        private final ContentResolver mResolver;

        public RemoveActivity(ContentResolver resolver, RecentActivityType type) {
            mActivityType = type;
            mResolver = resolver;
        }

        @Override
        public void run() {
            try {
                TrackIdentEntry flight = getFlight();
                if (mActivityType == RecentActivityType.FLIGHT) {
                    PelriVanApi.removeFlightActivity(flight.getIdent(), flight.getFaFlightID());
                } else if (mActivityType == RecentActivityType.AIRPORT) {
                    PelriVanApi.removeAirportActivity(getAirport(mResolver).getCode());
                }
            } catch (Exception e) {
                // Any exception from the lookups or the API call is printed and dropped; the local
                // deletes already done stay in place.
                e.printStackTrace();
            }
        }
    }
}
