/*
 * Wraps a recent activity response: an error string and the RecentActivityResult under
 * GetRecentActivityResult, which getRecentActivity returns as null when the key is absent.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RecentActivityResults {
    @JsonProperty("error")
    protected String error;

    @JsonProperty("GetRecentActivityResult")
    private RecentActivityResult mResult;

    public String getError() {
        return error;
    }

    public RecentActivityResult getRecentActivity() {
        return mResult;
    }

    public void setError(String error) {
        this.error = error;
    }
}
