/*
 * Binds a delete-alert reply: the int under "DeleteAlertResult" and an optional "error" string.
 * When a key is absent, the int stays 0 and the error stays null.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteAlertResults {

	@JsonProperty("DeleteAlertResult")
	protected int deleteAlertResult;

	@JsonProperty("error")
	protected String error;

	public int getDeleteAlertResult() {
		return deleteAlertResult;
	}

	public String getError() {
		return error;
	}

	public void setDeleteAlertResult(int deleteAlertResult) {
		this.deleteAlertResult = deleteAlertResult;
	}

	public void setError(String error) {
		this.error = error;
	}
}
