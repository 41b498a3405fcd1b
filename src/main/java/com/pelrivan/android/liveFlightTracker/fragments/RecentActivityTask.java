/*
 * An AsyncTask whose fetch runs in the background with the fragment's activity and whose result is
 * shown on the main thread. It clears fragment.mRecentTask both on completion and on cancel, so
 * the field stops referring to a finished task.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.os.AsyncTask;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.RecentActivityResult;

import java.util.ArrayList;

/**
 * Loads the recent activity (server and saved searches) into the omni search grid.
 */
public final class RecentActivityTask extends AsyncTask<Void, Void, RecentActivityResult> {
    private final OmniSearchFragment fragment;

    public RecentActivityTask(OmniSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected RecentActivityResult doInBackground(Void... params) {
        try {
            // Any exception from the request is printed and turned into a null result, which is
            // later shown as an empty list.
            return PelriVanApi.getRecentActivity(fragment.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        fragment.mRecentTask = null;
    }

    @Override
    protected void onPostExecute(RecentActivityResult result) {
        fragment.mRecentTask = null;
        // mRecentTask is already cleared when a fragment without a view gets nothing.
        if (fragment.getView() == null) {
            return;
        }
        // A null result and null activities both fall to an empty list with the no-recent-activity
        // message. mAdUrl is updated only on success and keeps its old value otherwise.
        if (result != null && result.getActivities() != null) {
            fragment.mAdUrl = result.getAd();
            fragment.showList(result.getActivities(), R.string.text_no_recent_activity);
        } else {
            fragment.showList(new ArrayList(), R.string.text_no_recent_activity);
        }
    }
}
