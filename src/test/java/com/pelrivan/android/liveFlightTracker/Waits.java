/*
 * until polls: it idles the main looper, checks the condition, and sleeps 20 ms between tries,
 * failing the test after 10 seconds. nextStarted uses it to catch the next started-activity
 * intent.
 */
package com.pelrivan.android.liveFlightTracker;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, with short sleeps for background work (AsyncTask, IO coroutines), until a
 * condition holds; fails after 10 s.
 */
public final class Waits {
    public static void until(BooleanSupplier condition) {
        until("the condition", condition);
    }

    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition that becomes true on the
            // last pass still succeeds.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the next activity the app starts (from any of its screens) and returns its intent. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the intent is kept in the
        // one-slot array as the lambda tests it.
        until("an activity start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
