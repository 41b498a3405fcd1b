/*
 * Binds a drop-push-channel reply: the int under "DropPushChannelResult" and an "error" text. A
 * missing key leaves the int at 0 and the error at null.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DropPushChannelResults {

	@JsonProperty("DropPushChannelResult")
	protected int dropPushChannelResult;

	@JsonProperty("error")
	protected String error;

	public int getDropPushChannelResult() {
		return dropPushChannelResult;
	}

	public String getError() {
		return error;
	}

	public void setDropPushChannelResult(int dropPushChannelResult) {
		this.dropPushChannelResult = dropPushChannelResult;
	}

	public void setError(String error) {
		this.error = error;
	}
}
