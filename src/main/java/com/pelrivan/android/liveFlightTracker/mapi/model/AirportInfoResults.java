package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * structure for all results providable by AirportInfo() call
 */
public class AirportInfoResults {

    /**
     * error message if any
     */
    @JsonProperty("error")
    protected String error;

    /**
     * The detailed information about the airport
     */
    @JsonProperty("AirportInfoResult")
    protected AirportInfoStruct airportInfoResult;

    /**
     * error message if any
     */
    public String getError() {
        return error;
    }

    /**
     * error message if any
     */
    public void setError(String error) {
        this.error = error;
    }

    /**
     * The detailed information about the airport
     */
    public AirportInfoStruct getAirportInfoResult() {
        return airportInfoResult;
    }

    /**
     * The detailed information about the airport
     */
    public void setAirportInfoResult(AirportInfoStruct airportInfoResult) {
        this.airportInfoResult = airportInfoResult;
    }
}
