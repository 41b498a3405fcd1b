/*
 * Binds a share-flight reply holding a single ShareFlightResult number, which is 0 when the key is
 * missing.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ShareFlightResults {
    @JsonProperty("ShareFlightResult")
    protected int shareFlightResult;

    public int getShareFlightResult() {
        return shareFlightResult;
    }

    public void setShareFlightResult(int shareFlightResult) {
        this.shareFlightResult = shareFlightResult;
    }
}
