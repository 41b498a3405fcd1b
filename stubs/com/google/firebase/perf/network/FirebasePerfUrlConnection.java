// Stand-in for Firebase Performance Monitoring (not served by the registries reached here):
// instruments nothing and hands the connection back as it is.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
