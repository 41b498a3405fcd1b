// Stand-in for Firebase Performance Monitoring's Trace (not served by the registries reached
// here): starts, stops and takes attributes without recording or sending anything.
package com.google.firebase.perf.metrics;

public class Trace {
    public void putAttribute(String attribute, String value) {
    }

    public void start() {
    }

    public void stop() {
    }
}
