/*
 * Observer that handles each new view lifecycle owner. For each one it attaches a fresh destroy
 * observer that shares the same callback and the same holder, so the value is cleared when that
 * view lifecycle ends. Null owners and null lifecycles are ignored.
 */
package com.pelrivan.android.liveFlightTracker.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Registers a cleanup observer on each new view lifecycle owner.
 */
public final class AutoCleanedValue$1$$ExternalSyntheticLambda0 implements Observer {
    public final Function1 beforeCleaning;
    public final AutoCleanedValue cleanedValue;

    public AutoCleanedValue$1$$ExternalSyntheticLambda0(final Function1 beforeCleaning, AutoCleanedValue cleanedValue) {
        this.beforeCleaning = beforeCleaning;
        this.cleanedValue = cleanedValue;
    }

    @Override
    public final void onChanged(Object t) {
        // The emitted value must be a LifecycleOwner, or the cast throws ClassCastException.
        LifecycleOwner viewLifecycleOwner = (LifecycleOwner) t;
        if (viewLifecycleOwner != null) {
            Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
            if (lifecycle != null) {
                // A new observer is added for each owner, so each view lifecycle gets its own
                // cleanup.
                lifecycle.addObserver(new AutoCleanedValue$1$viewLifecycleOwnerObserver$1$1(beforeCleaning, cleanedValue));
            }
        }
    }
}
