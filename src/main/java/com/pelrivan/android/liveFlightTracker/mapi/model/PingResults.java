/*
 * Binds a ping response whose single PingResult number stays 0 when the key is missing.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PingResults {
    @JsonProperty("PingResult")
    protected int pingResult;

    public int getPingResult() {
        return pingResult;
    }

    public void setPingResult(int pingResult) {
        this.pingResult = pingResult;
    }
}
