/*
 * Keeps one int limit in App.sPrefs under a fixed key. retrieve reads it into a new instance, save
 * commits the instance's value synchronously, and delete drops the key. setLimit alone changes
 * nothing in storage until save is called.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

import android.content.SharedPreferences;

import com.pelrivan.android.liveFlightTracker.App;

@SuppressWarnings("unused")
public class MyAlertsLimit {

    public static void delete() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.remove(MY_ALERTS_LIMIT_KEY);
        editor.commit();
    }

    public static MyAlertsLimit retrieve() {
        final MyAlertsLimit myAlertsLimit = new MyAlertsLimit();
        // A missing key yields 5, so retrieve after delete also gives 5.
        myAlertsLimit.setLimit(App.sPrefs.getInt(MY_ALERTS_LIMIT_KEY, 5));
        return myAlertsLimit;
    }

    public void save() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.putInt(MY_ALERTS_LIMIT_KEY, mLimit);
        editor.commit();
    }

    public int getLimit() {
        return mLimit;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }

    private static final String MY_ALERTS_LIMIT_KEY = "my_alerts_limit";

    private int mLimit;

}
