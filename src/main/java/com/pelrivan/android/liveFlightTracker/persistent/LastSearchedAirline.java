/*
 * Reads the last searched airline id from App.sPrefs into mId. A missing pref defaults to -1, and
 * any value of 0 or less becomes null.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

import com.pelrivan.android.liveFlightTracker.App;

public final class LastSearchedAirline  {
    public Long mId;

    public static LastSearchedAirline retrieve() {
        LastSearchedAirline lastSearchedAirline = new LastSearchedAirline();

        String key = "pref_last_searched_airline_id";
        lastSearchedAirline.mId = App.sPrefs.getLong(key, -1);
        if (lastSearchedAirline.mId <= 0)
            lastSearchedAirline.mId = null;

        return lastSearchedAirline;
    }
}
