/*
 * Binds a register-user response: an error string and the UserSessionStruct under
 * RegisterUserResult. Both stay null when their keys are missing, and the setters let callers
 * build one by hand.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RegisterUserResults {
    @JsonProperty("error")
    protected String error;

    @JsonProperty("RegisterUserResult")
    protected UserSessionStruct registerUserResult;

    public String getError() {
        return error;
    }

    public UserSessionStruct getRegisterUserResult() {
        return registerUserResult;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setRegisterUserResult(UserSessionStruct registerUserResult) {
        this.registerUserResult = registerUserResult;
    }
}
