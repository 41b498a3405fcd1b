// Stand-in for the android-state library (not served by the registries reached here):
// reads and writes a generated $$StateSaver's fields in the state bundle, each under its own key.
package com.evernote.android.state;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Map;

public class InjectionHelper {
    private final String mBaseKey;
    private final Map<String, Bundler<?>> mBundlers;

    public InjectionHelper(String baseKey, Map<String, Bundler<?>> bundlers) {
        mBaseKey = baseKey;
        mBundlers = bundlers;
    }

    @SuppressWarnings("deprecation")
    public <T extends Parcelable> T getParcelable(Bundle state, String key) {
        return state.getParcelable(mBaseKey + key);
    }

    public void putParcelable(Bundle state, String key, Parcelable value) {
        state.putParcelable(mBaseKey + key, value);
    }

    public int getInt(Bundle state, String key) {
        return state.getInt(mBaseKey + key);
    }

    public void putInt(Bundle state, String key, int value) {
        state.putInt(mBaseKey + key, value);
    }
}
