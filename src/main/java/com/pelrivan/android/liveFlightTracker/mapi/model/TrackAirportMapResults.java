/*
 * Binds a track-airport-map reply whose only value is the TrackAirportMapResult string, left null
 * when the key is missing.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrackAirportMapResults {
    @JsonProperty("TrackAirportMapResult")
    protected String trackAirportMapResult;

    public String getTrackAirportMapResult() {
        return trackAirportMapResult;
    }

    public void setTrackAirportMapResult(String trackAirportMapResult) {
        this.trackAirportMapResult = trackAirportMapResult;
    }
}
