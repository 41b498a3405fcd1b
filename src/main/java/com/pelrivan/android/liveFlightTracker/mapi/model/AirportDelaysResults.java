package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON wrapper holding only the "AirportDelaysResult" struct.
 */
public class AirportDelaysResults {

    /**
     * The airport delays search results
     */
    @JsonProperty("AirportDelaysResult")
    protected AirportDelayStruct airportDelaysResult;

    /**
     * The airport delays search results
     */
    public AirportDelayStruct getAirportDelaysResult() {
        return airportDelaysResult;
    }

    /**
     * The airport delays search results
     */
    public void setAirportDelaysResult(AirportDelayStruct airportDelaysResult) {
        this.airportDelaysResult = airportDelaysResult;
    }
}
