/*
 * Keeps one int limit in App.sPrefs under a fixed key. retrieve builds a fresh instance from
 * storage, save commits the instance's limit synchronously, and delete drops the key. Changes made
 * through setLimit stay in memory until save runs.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

import android.content.SharedPreferences;

import com.pelrivan.android.liveFlightTracker.App;

@SuppressWarnings("unused")
public class MyAirportsLimit {

    public static void delete() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.remove(MY_AIRPORTS_LIMIT_KEY);
        editor.commit();
    }

    public static MyAirportsLimit retrieve() {
        final MyAirportsLimit myAirportsLimit = new MyAirportsLimit();
        // The fallback here is 3, lower than the aircraft and alerts limits, and it applies again
        // after delete.
        myAirportsLimit.setLimit(App.sPrefs.getInt(MY_AIRPORTS_LIMIT_KEY, 3));
        return myAirportsLimit;
    }

    public void save() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.putInt(MY_AIRPORTS_LIMIT_KEY, mLimit);
        editor.commit();
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    private static final String MY_AIRPORTS_LIMIT_KEY = "my_airports_limit";

    private int mLimit;

}
