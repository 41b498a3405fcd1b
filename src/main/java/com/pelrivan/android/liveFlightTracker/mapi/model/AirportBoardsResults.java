package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON wrapper whose only field is the boards result under the key "AirportBoardsResult".
 */
public class AirportBoardsResults {

    /**
     * The airport boards search results
     */
    @JsonProperty("AirportBoardsResult")
    protected AirportBoardsStruct airportBoardsResult;

    /**
     * The airport boards search results
     */
    public AirportBoardsStruct getAirportBoardsResult() {
        return airportBoardsResult;
    }

    /**
     * The airport boards search results
     */
    public void setAirportBoardsResult(AirportBoardsStruct airportBoardsResult) {
        this.airportBoardsResult = airportBoardsResult;
    }
}
