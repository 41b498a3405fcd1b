/*
 * Compares two FlightItems by the epoch of one timestamp, chosen by classId on each compare call.
 * An unknown classId is accepted by the constructor and throws only when a comparison actually
 * runs.
 */
package com.pelrivan.android.liveFlightTracker.util;

import com.pelrivan.android.liveFlightTracker.mapi.model.Timestamp;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.Comparator;

/**
 * Orders the flights of a combined airport board; classId picks the order: 12 by arrival time,
 * earliest first (en route with arrivals), 13 by departure time, latest first (departures with
 * scheduled). A flight without the time sorts as time 0.
 */
public final class FlightComparator implements Comparator<FlightItem> {
    public final int classId;

    public FlightComparator(int classId) {
        this.classId = classId;
    }

    private static long epoch(Timestamp t) {
        // A null timestamp counts as 0, so it sorts first under 12 (ascending) and last under 13
        // (descending).
        return t == null ? 0 : t.getEpoch();
    }

    @Override
    public int compare(FlightItem a, FlightItem b) {
        switch (classId) {
            case 12:
                return Long.compare(epoch(a.getDisplayArrivaltime()), epoch(b.getDisplayArrivaltime()));
            case 13:
                // The arguments are swapped to sort descending: departures at 100 and 200 give
                // Long.compare(200, 100) > 0, so 200 comes first. Long.compare avoids overflowing
                // a subtraction.
                return Long.compare(epoch(b.getDisplayDeparturetime()), epoch(a.getDisplayDeparturetime()));
            default:
                throw new IllegalArgumentException("no flight order " + classId);
        }
    }
}
