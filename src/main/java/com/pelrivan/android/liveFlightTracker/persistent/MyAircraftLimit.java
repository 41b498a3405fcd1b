/*
 * Keeps one int limit in App.sPrefs under a fixed key. retrieve returns a new instance holding the
 * stored value, save writes the instance's limit back, and delete removes the key. Each write uses
 * a synchronous commit. Until save is called, setLimit changes only the instance, not the stored
 * value.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

import android.content.SharedPreferences;

import com.pelrivan.android.liveFlightTracker.App;

@SuppressWarnings("unused")
public class MyAircraftLimit {

    public static void delete() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.remove(MY_AIRCRAFT_LIMIT_KEY);
        editor.commit();
    }

    public static MyAircraftLimit retrieve() {
        final MyAircraftLimit myAircraftLimit = new MyAircraftLimit();
        // With no stored value the limit is 5, which is also what retrieve gives after delete.
        myAircraftLimit.setLimit(App.sPrefs.getInt(MY_AIRCRAFT_LIMIT_KEY, 5));
        return myAircraftLimit;
    }

    public void save() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.putInt(MY_AIRCRAFT_LIMIT_KEY, mLimit);
        editor.commit();
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    private static final String MY_AIRCRAFT_LIMIT_KEY = "my_aircraft_limit";

    private int mLimit;

}
