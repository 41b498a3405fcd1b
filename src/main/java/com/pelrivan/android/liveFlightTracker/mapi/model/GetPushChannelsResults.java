/*
 * Wraps a JSON response holding an error string and a ChannelStatusListing read from the
 * "GetPushChannelsResult" key, with a getter and setter for each.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPushChannelsResults {
	@JsonProperty("error")
	protected String error;
	@JsonProperty("GetPushChannelsResult")
	protected ChannelStatusListing getPushChannelsResult;

	public String getError() {
		return error;
	}

	public ChannelStatusListing getGetPushChannelsResult() {
		return getPushChannelsResult;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setGetPushChannelsResult(
			ChannelStatusListing getPushChannelsResult) {
		this.getPushChannelsResult = getPushChannelsResult;
	}
}
