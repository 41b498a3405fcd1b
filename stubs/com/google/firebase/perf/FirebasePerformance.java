// Stand-in for Firebase Performance Monitoring's FirebasePerformance (not served by the registries
// reached here): hands out traces that record nothing.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
    private static final FirebasePerformance sInstance = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return sInstance;
    }

    public Trace newTrace(String traceName) {
        return new Trace();
    }
}
