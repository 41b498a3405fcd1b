/*
 * Binds the reply to removing an airport activity: an error string and the numeric
 * RemoveAirportActivityResult.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RemoveAirportActivityResults {
    @JsonProperty("error")
    protected String error;

    /**
     * Stays 0 when the response has no RemoveAirportActivityResult key, since the field is a
     * primitive int.
     */
    @JsonProperty("RemoveAirportActivityResult")
    protected int removeAirportActivityResult;

    public String getError() {
        return error;
    }

    public int getRemoveAirportActivityResult() {
        return removeAirportActivityResult;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRemoveAirportActivityResult(int removeAirportActivityResult) {
        this.removeAirportActivityResult = removeAirportActivityResult;
    }
}
