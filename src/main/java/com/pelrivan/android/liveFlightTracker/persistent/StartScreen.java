/*
 * Keeps the chosen start screen, one of the four int constants below, in App.sPrefs as a decimal
 * string under a fixed key. retrieve parses the string into a new instance, save writes it back
 * through String.valueOf so the two formats round-trip, and delete removes the key. Writes commit
 * synchronously.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

import android.content.SharedPreferences;

import com.pelrivan.android.liveFlightTracker.App;

@SuppressWarnings("unused")
public class StartScreen {

    /**
     * Values 0 to 3 that mStartScreen is expected to hold; setStartScreen accepts any int without
     * checking it.
     */
    public static final int SEARCH = 0;
    public static final int MY_PELRIVAN = 1;
    public static final int NEARBY = 2;
    public static final int DELAYS = 3;

    public static void delete() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.remove(START_SCREEN_KEY);
        editor.commit();
    }

    public static StartScreen retrieve() {
        final StartScreen startScreen = new StartScreen();
        // A missing key gives "0", which is SEARCH; a stored string that is not a decimal integer
        // makes Integer.valueOf throw NumberFormatException.
        startScreen.setStartScreen(Integer.valueOf(App.sPrefs.getString(START_SCREEN_KEY, "0")));
        return startScreen;
    }

    public void save() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.putString(START_SCREEN_KEY, String.valueOf(mStartScreen));
        editor.commit();
    }

    public int getStartScreen() {
        return mStartScreen;
    }

    public void setStartScreen(int startScreen) {
        this.mStartScreen = startScreen;
    }

    private static final String START_SCREEN_KEY = "pref_start_screen";

    private int mStartScreen;

}
