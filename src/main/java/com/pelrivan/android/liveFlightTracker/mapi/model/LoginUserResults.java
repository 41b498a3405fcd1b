/*
 * Jackson-bound login response holding an error string and a UserSessionStruct under
 * "LoginUserResult". The session has no setter, so Jackson fills it through the annotated field.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LoginUserResults {
  @JsonProperty("error")
  protected String error;

  @JsonProperty("LoginUserResult")
  protected UserSessionStruct loginUserResult;


  public String getError() {
    return error;
  }

  public UserSessionStruct getLoginUserResult() {
    return loginUserResult;
  }

  public void setError(String error) {
    this.error = error;
  }
  
  
}
