/*
 * On destroy, the holder's current value goes to beforeCleaning, and then the field is set to
 * null.
 */
package com.pelrivan.android.liveFlightTracker.util;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

/**
 * Clears the held value when the view lifecycle is destroyed.
 */
public final class AutoCleanedValue$1$viewLifecycleOwnerObserver$1$1 implements DefaultLifecycleObserver {
    public final Function1 beforeCleaning;
    public final AutoCleanedValue cleanedValue;

    public AutoCleanedValue$1$viewLifecycleOwnerObserver$1$1(final Function1 beforeCleaning, AutoCleanedValue cleanedValue) {
        this.beforeCleaning = beforeCleaning;
        this.cleanedValue = cleanedValue;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // The callback runs first so it still sees the old value; it gets null if the value was
        // never set or already cleared.
        this.beforeCleaning.invoke(cleanedValue.value);
        cleanedValue.value = null;
    }
}
