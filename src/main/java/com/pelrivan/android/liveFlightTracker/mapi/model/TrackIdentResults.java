/*
 * JSON wrapper that Jackson fills with an "error" string and a "TrackIdentResult" object; Jackson
 * matches keys by case by default, so the capitalised key must match exactly.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TrackIdentResults
{
	@JsonProperty("error")
	protected String error;
	
	@JsonProperty("TrackIdentResult")
	protected TrackIdentStruct trackIdentResult;
	
	public String getError()
	{
		return error;
	}
	
	public TrackIdentStruct getTrackIdentResult()
	{
		return trackIdentResult;
	}
	
	public void setError(String error)
	{
		this.error = error;
	}
	
	public void setTrackIdentResult(TrackIdentStruct trackIdentResult)
	{
		this.trackIdentResult = trackIdentResult;
	}
	
}
