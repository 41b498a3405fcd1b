/*
 * Wraps a track-airport reply around the TrackAirportStruct found under TrackAirportResult, which
 * stays null when the key is missing.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrackAirportResults {
    @JsonProperty("TrackAirportResult")
    protected TrackAirportStruct trackAirportResult;

    public TrackAirportStruct getTrackAirportResult() {
        return trackAirportResult;
    }

    public void setTrackAirportResult(TrackAirportStruct trackAirportResult) {
        this.trackAirportResult = trackAirportResult;
    }
}
