/*
 * Binds the body of a recent activity response: an ad string, a num_activities count and the
 * activities list, which starts empty.
 */
package com.pelrivan.android.liveFlightTracker.mapi.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.pelrivan.android.liveFlightTracker.model.RecentActivityItem;

import java.util.ArrayList;

public class RecentActivityResult {
    @JsonProperty("ad")
    private String mAd;

    /**
     * Taken from the response as is, so it need not match the size of the activities list.
     */
    @JsonProperty("num_activities")
    private int mCount;

    @JsonProperty("activities")
    private ArrayList<RecentActivityItem> mActivities;

    public RecentActivityResult() {
        mActivities = new ArrayList<>();
    }

    public ArrayList<RecentActivityItem> getActivities() {
        return mActivities;
    }

    public String getAd() {
        return mAd;
    }

    public int getCount() {
        return mCount;
    }
}
