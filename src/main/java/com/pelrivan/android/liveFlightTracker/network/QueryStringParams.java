package com.pelrivan.android.liveFlightTracker.network;

import java.util.LinkedHashMap;

/**
 * Query-string parameters of a web-service request, kept in the order they were added.
 */
public final class QueryStringParams extends LinkedHashMap<String, String> {
}
