/*
 * Wraps the JSON object under "FindFlightResult" so Jackson binds it to a FindFlightStruct; the
 * accessors pass it through unchanged.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FindFlightResults {

	@JsonProperty("FindFlightResult")
	protected com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightStruct findFlightResult;

	public FindFlightStruct getFindFlightResult() {
		return findFlightResult;
	}

    public void setFindFlightResult(FindFlightStruct findFlightResult) {
		this.findFlightResult = findFlightResult;
    }
}
