/*
 * Clears PelriVanApi.sInstance when each TestApp is constructed, before App's own start-up runs.
 * The next client built then takes this App's SessionManager.
 */
package com.pelrivan.android.liveFlightTracker;

import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;

/**
 * The App of each test (robolectric.properties): Robolectric starts a new App for every test, as a
 * new process would, but keeps the statics of the one before; App builds the shared web-service
 * client once per process, handing it that App's SessionManager. Forgetting the last client lets
 * every test's App build its own, as a new process does.
 */
public class TestApp extends App {
    public TestApp() {
        PelriVanApi.sInstance = null;
    }
}
