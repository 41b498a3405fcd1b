/*
 * Binds the reply to removing a flight activity: an error string and the numeric
 * RemoveFlightActivityResult.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RemoveFlightActivityResults {
    @JsonProperty("error")
    protected String error;

    /**
     * Stays 0 when the response has no RemoveFlightActivityResult key, since the field is a
     * primitive int.
     */
    @JsonProperty("RemoveFlightActivityResult")
    protected int removeFlightActivityResult;

    public String getError() {
        return error;
    }

    public int getRemoveFlightActivityResult() {
        return removeFlightActivityResult;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRemoveFlightActivityResult(int removeFlightActivityResult) {
        this.removeFlightActivityResult = removeFlightActivityResult;
    }
}
