/*
 * Binds a set-alert reply with an error string and a SetAlertResult number, which stays 0 when
 * absent because it is a primitive int.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetAlertResults {
    @JsonProperty("error")
    protected String error;

    @JsonProperty("SetAlertResult")
    protected int setAlertResult;

    public String getError() {
        return error;
    }

    public int getSetAlertResult() {
        return setAlertResult;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSetAlertResult(int setAlertResult) {
        this.setAlertResult = setAlertResult;
    }
}
