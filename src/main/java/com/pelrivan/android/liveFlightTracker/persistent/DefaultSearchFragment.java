/*
 * Keeps one int index in the shared preferences at App.sPrefs under a fixed key. retrieve builds a
 * new instance from the stored value and falls back to 0 when nothing is stored. save writes the
 * current index back, and delete removes the key, so a later retrieve returns 0 again. Writes use
 * commit, which blocks until the value is written.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

import android.content.SharedPreferences;

import com.pelrivan.android.liveFlightTracker.App;

@SuppressWarnings("unused")
public class DefaultSearchFragment {

    public static void delete() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.remove(SEARCH_FRAGMENT_INDEX_KEY);
        editor.commit();
    }

    public static DefaultSearchFragment retrieve() {
        final DefaultSearchFragment defaultSearchFragment = new DefaultSearchFragment();
        defaultSearchFragment.setIndex(App.sPrefs.getInt(SEARCH_FRAGMENT_INDEX_KEY, 0));
        return defaultSearchFragment;
    }

    public void save() {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.putInt(SEARCH_FRAGMENT_INDEX_KEY, mIndex);
        editor.commit();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    private static final String SEARCH_FRAGMENT_INDEX_KEY = "search_fragment_index";

    private int mIndex;

}
