/*
 * Holds one OmniSearchFragment and reloads it only while it has a view. A broadcast that arrives
 * after the view is destroyed is ignored instead of calling getItems on a fragment without one.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the omni search's recent activity on login, logout and refresh broadcasts.
 */
public final class SessionReceiver extends BroadcastReceiver {
    private final OmniSearchFragment fragment;

    public SessionReceiver(OmniSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.getView() != null) {
            fragment.getItems();
        }
    }
}
