/*
 * Binds an omni search response: an optional error string and the data array as OmniSearchItem
 * objects.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.OmniSearchItem;

import java.util.ArrayList;

public class OmniSearchResults {
    @JsonProperty("error")
    protected String error;

    @JsonProperty("data")
    private ArrayList<OmniSearchItem> mResults;

    /**
     * Starts with an empty list so getSearchResults returns no items rather than null when data is
     * absent.
     */
    public OmniSearchResults() {
        mResults = new ArrayList<>();
    }

    public String getError() {
        return error;
    }

    public ArrayList<OmniSearchItem> getSearchResults() {
        return mResults;
    }

    public void setError(String error) {
        this.error = error;
    }
}
