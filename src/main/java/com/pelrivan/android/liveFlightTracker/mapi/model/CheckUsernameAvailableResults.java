/*
 * Binds the boolean found under "CheckUsernameAvailableResult" in the JSON reply; if that key is
 * absent, Jackson leaves the field at its default of false.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckUsernameAvailableResults {

	@JsonProperty("CheckUsernameAvailableResult")
	protected boolean isUsernameAvailableResult;

	public boolean isUsernameAvailableResult() {
		return isUsernameAvailableResult;
	}

	public void setUsernameAvailableResult(boolean isUsernameAvailableResult) {
		this.isUsernameAvailableResult = isUsernameAvailableResult;
	}
}
