package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * structure for all results providable by AirportWeather() call
 */
public class AirportWeatherResults {

    /**
     * error message if any
     */
    @JsonProperty("error")
    protected String error;

    /**
     * The details of the weather conditions at the requested airport
     */
    @JsonProperty("AirportWeatherResult")
    protected AirportWeatherStruct airportWeatherResult;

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
     * The details of the weather conditions at the requested airport
     */
    public AirportWeatherStruct getAirportWeatherResult() {
        return airportWeatherResult;
    }

    /**
     * The details of the weather conditions at the requested airport
     */
    public void setAirportWeatherResult(AirportWeatherStruct airportWeatherResult) {
        this.airportWeatherResult = airportWeatherResult;
    }
}
