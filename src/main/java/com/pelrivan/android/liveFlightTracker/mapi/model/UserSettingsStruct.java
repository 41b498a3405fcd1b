/*
 * Jackson wrapper that maps the response key "GetUserSettingsResult" to a GetUserSettingsResult
 * object, exposed through a getter only.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserSettingsStruct {
    @JsonProperty("GetUserSettingsResult")
    private GetUserSettingsResult GetUserSettingsResult;

    public GetUserSettingsResult getGetUserSettingsResult() {
        return GetUserSettingsResult;
    }
}
