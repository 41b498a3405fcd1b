package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wrapper for the "TrackMyAirportsResult" response, holding a TrackMyAirportsStruct and an "error"
 * string. Either stays null when its key is not present.
 */
public class TrackMyAirportsResults {
    @JsonProperty(value = "error")
    protected String error;

    @JsonProperty(value = "TrackMyAirportsResult")
    protected TrackMyAirportsStruct trackMyAirportsResult;

    /**
     * @return the error
     */
    public String getError() {
        return error;
    }

    /**
     * @return the trackMyAirportsResult
     */
    public TrackMyAirportsStruct getTrackMyAirportsResult() {
        return trackMyAirportsResult;
    }

    /**
     * @param error the error to set
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * @param trackMyAirportsResult the trackMyAirportsResult to set
     */
    public void setTrackMyAirportsResult(TrackMyAirportsStruct trackMyAirportsResult) {
        this.trackMyAirportsResult = trackMyAirportsResult;
    }
}
