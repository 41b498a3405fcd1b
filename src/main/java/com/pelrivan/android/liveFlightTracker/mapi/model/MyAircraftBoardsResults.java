/*
 * Jackson-bound response pairing an error string with the MyAircraftBoardsStruct found under
 * "MyAircraftBoardsResult". Both fields are protected and have plain getters and setters.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MyAircraftBoardsResults {
  @JsonProperty("error")
  protected String error;

  @JsonProperty("MyAircraftBoardsResult")
  protected MyAircraftBoardsStruct myAircraftBoardsResult;


  public String getError() {
    return error;
  }

  public MyAircraftBoardsStruct getMyAircraftBoardsResult() {
    return myAircraftBoardsResult;
  }

  public void setError(String error) {
    this.error = error;
  }

  public void setMyAircraftBoardsResult(MyAircraftBoardsStruct myAircraftBoardsResult) {
    this.myAircraftBoardsResult = myAircraftBoardsResult;
  }
  
  
}
