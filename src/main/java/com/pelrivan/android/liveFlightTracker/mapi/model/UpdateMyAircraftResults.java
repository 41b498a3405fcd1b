/*
 * Jackson binding for the reply to an aircraft list update: an integer result under
 * "UpdateMyAircraftResult" and an error string, which stays null when its key is absent.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateMyAircraftResults {
    @JsonProperty("UpdateMyAircraftResult")
    protected int updateMyAircraftResult;
    @JsonProperty("error")
    protected String error;

    public int getUpdateMyAircraftResult() {
        return updateMyAircraftResult;
    }

    public String getError() {
        return error;
    }

    public void setUpdateMyAircraftResult(int result) {
        this.updateMyAircraftResult = result;
    }

    public void setError(String error) {
        this.error = error;
    }
}
