// Stand-in for the android-state library (not served by the registries reached here):
// finds the target's generated <Class>$$StateSaver and lets it save or restore the fields.
package com.evernote.android.state;

import android.os.Bundle;

public final class StateSaver {
    @SuppressWarnings("unchecked")
    private static Injector.Object<Object> injector(Object target) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                return (Injector.Object<Object>) Class.forName(c.getName() + "$$StateSaver").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ignored) {
                // no saver for this class: try its superclass
            }
        }
        return null;
    }

    public static void saveInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injector(target);
        if (injector != null && state != null) injector.save(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        Injector.Object<Object> injector = injector(target);
        if (injector != null && state != null) injector.restore(target, state);
    }
}
