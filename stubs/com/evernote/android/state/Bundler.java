// Stand-in for the android-state library (not served by the registries reached here): a custom
// way to put one field type into a Bundle; the app's $$StateSaver classes only keep a map of them.
package com.evernote.android.state;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
