/*
 * Plants itself as a Timber tree when constructed and uproots itself on close, which suits
 * try-with-resources. log keeps only messages starting with "URL : ", and count matches them by
 * substring.
 */
package com.pelrivan.android.liveFlightTracker;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/** While open, records the URL of each request the app sends (SharedHttpClient logs every one). */
public final class Requests extends Timber.Tree implements AutoCloseable {
    private final List<String> urls = new ArrayList<>();

    public Requests() {
        Timber.plant(this);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (message.startsWith("URL : ")) {
            // Synchronized because the app can log from background threads while the test thread
            // calls count.
            synchronized (urls) {
                urls.add(message);
            }
        }
    }

    /** How many requests so far went to the given web-service call, e.g. "TrackIdent?". */
    public int count(String call) {
        synchronized (urls) {
            // The leading slash stops "TrackIdent?" from also matching a call whose name only ends
            // with it.
            return (int) urls.stream().filter(url -> url.contains("/" + call)).count();
        }
    }

    @Override
    public void close() {
        Timber.uproot(this);
    }
}
