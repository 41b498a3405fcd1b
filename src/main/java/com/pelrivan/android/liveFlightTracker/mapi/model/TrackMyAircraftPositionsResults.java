/*
 * Holds a JSON response with an "error" string and a "TrackMyAircraftPositionsResult" object
 * parsed as a TrackNearbyStruct. Nothing here ties the two together, so either, both or neither
 * may be set.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrackMyAircraftPositionsResults {
    @JsonProperty(value = "error")
    protected String error;

    /**
     * The payload reuses TrackNearbyStruct rather than a type named after this result.
     */
    @JsonProperty(value = "TrackMyAircraftPositionsResult")
    protected TrackNearbyStruct trackMyAircraftPositionsResult;

    /**
     * @return the error
     */
    public String getError() {
        return error;
    }

    /**
     * @return the trackMyAircraftPositionsResult
     */
    public TrackNearbyStruct getTrackMyAircraftPositionsResult() {
        return trackMyAircraftPositionsResult;
    }

    /**
     * @param error the error to set
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * @param trackMyAircraftPositionsResult the trackMyAircraftPositionsResult to set
     */
    public void setTrackMyAircraftPositionsResult(TrackNearbyStruct trackMyAircraftPositionsResult) {
        this.trackMyAircraftPositionsResult = trackMyAircraftPositionsResult;
    }
}
