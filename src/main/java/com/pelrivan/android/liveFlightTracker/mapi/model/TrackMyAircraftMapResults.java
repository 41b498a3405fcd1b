package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wrapper for the "TrackMyAircraftMapResult" response; "error" is bound alongside the result
 * string. Either may be absent and left null.
 */
public class TrackMyAircraftMapResults {
    @JsonProperty(value = "error")
    protected String error;

    @JsonProperty(value = "TrackMyAircraftMapResult")
    protected String trackMyAircraftMapResult;

    /**
     * @return the error
     */
    public String getError() {
        return error;
    }

    /**
     * @return the trackMyAircraftMapResult
     */
    public String getTrackMyAircraftMapResult() {
        return trackMyAircraftMapResult;
    }

    /**
     * @param error the error to set
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * @param trackMyAircraftMapResult the trackMyAircraftMapResult to set
     */
    public void setTrackMyAircraftMapResult(String trackMyAircraftMapResult) {
        this.trackMyAircraftMapResult = trackMyAircraftMapResult;
    }
}
