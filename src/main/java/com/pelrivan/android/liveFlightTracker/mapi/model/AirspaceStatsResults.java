/*
 * Wraps the JSON object found under the "AirspaceStatsResult" key so Jackson can bind its contents
 * to an AirspaceStats. The accessors pass that object through unchanged.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.AirspaceStats;

public class AirspaceStatsResults {

	@JsonProperty("AirspaceStatsResult")
	protected AirspaceStats airspaceStatsResult;

	public AirspaceStats getAirspaceStatsResult() {
		return airspaceStatsResult;
	}

    public void setAirspaceStatsResult(AirspaceStats airspaceStatsResult) {
		this.airspaceStatsResult = airspaceStatsResult;
    }
}
