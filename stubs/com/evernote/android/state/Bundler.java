// Stand-in for the android-state library (not served by the registries reached here):
// writes a value of a type the library does not know into a bundle and reads it back.
package com.evernote.android.state;

import android.os.Bundle;

public interface Bundler<T> {
    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}
