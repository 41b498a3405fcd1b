/*
 * Top-level wrapper that Jackson fills from a my-airports boards response: an error string and the
 * MyAirportsBoardsStruct under the MyAirportsBoardsResult key, each left null when its key is
 * absent.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MyAirportsBoardsResults
{
	@JsonProperty("error")
	protected String error;

	@JsonProperty("MyAirportsBoardsResult")
	protected MyAirportsBoardsStruct myAirportsBoardsResult;

	public String getError() {
		return error;
	}

	public MyAirportsBoardsStruct getMyAirportsBoardsResult() {
		return myAirportsBoardsResult;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setMyAirportsBoardsResult(MyAirportsBoardsStruct myAirportsBoardsResult) {
		this.myAirportsBoardsResult = myAirportsBoardsResult;
	}
}
