// Stand-in for the android-state library (not served by the registries reached here):
// the base of the app's generated $$StateSaver classes.
package com.evernote.android.state;

import android.os.Bundle;

public abstract class Injector {
    public abstract static class Object<T> extends Injector {
        public abstract void save(T target, Bundle state);

        public abstract void restore(T target, Bundle state);
    }
}
