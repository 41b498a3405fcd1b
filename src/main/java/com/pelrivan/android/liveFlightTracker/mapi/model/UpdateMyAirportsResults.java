/*
 * Jackson binding for the reply to an airport list update, holding the integer from
 * "UpdateMyAirportsResult" and the "error" string. The int is 0 and the string null when their
 * keys are missing.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UpdateMyAirportsResults {
    @JsonProperty("UpdateMyAirportsResult")
    protected int updateMyAirportsResult;
    @JsonProperty("error")
    protected String error;

    public int getUpdateMyAirportsResult() {
        return updateMyAirportsResult;
    }

    public String getError() {
        return error;
    }

    public void setUpdateMyAirportsResult(int updateMyAirportsResult) {
        this.updateMyAirportsResult = updateMyAirportsResult;
    }

    public void setError(String error) {
        this.error = error;
    }
}
