package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wrapper for the "TrackMyAircraftResult" response. It holds a TrackMyAircraftStruct plus an
 * "error" string, and either stays null when its key is absent.
 */
public class TrackMyAircraftResults {
    @JsonProperty(value = "error")
    protected String error;

    @JsonProperty(value = "TrackMyAircraftResult")
    protected TrackMyAircraftStruct trackMyAircraftResult;

    /**
     * @return the error
     */
    public String getError() {
        return error;
    }

    /**
     * @return the trackMyAircraftResult
     */
    public TrackMyAircraftStruct getTrackMyAircraftResult() {
        return trackMyAircraftResult;
    }

    /**
     * @param error the error to set
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * @param trackMyAircraftResult the trackMyAircraftResult to set
     */
    public void setTrackMyAircraftResult(TrackMyAircraftStruct trackMyAircraftResult) {
        this.trackMyAircraftResult = trackMyAircraftResult;
    }
}
