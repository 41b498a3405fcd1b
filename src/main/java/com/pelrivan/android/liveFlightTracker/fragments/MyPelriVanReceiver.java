/*
 * Binds one list fragment to a broadcast, and kind fixes how the broadcast is handled. Both paths
 * end in the fragment's getItems reload.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads a list screen on a broadcast; kind 6 is login/logout for the user's lists, 7 is a
 * change to the user's alerts.
 */
public final class MyPelriVanReceiver extends BroadcastReceiver {
    public final BaseMyPelriVanFragment fragment;
    public final int kind;

    public MyPelriVanReceiver(BaseMyPelriVanFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 6:
                // The lists switch between the local database and the account: drop what is shown.
                fragment.mItems.clear();
                // mAdapter can be null; in that case only the backing list is emptied before the
                // reload.
                if (fragment.mAdapter != null) {
                    fragment.mAdapter.notifyDataSetChanged();
                }
                fragment.getItems();
                return;
            // Alert changes, and any kind other than 6, keep the shown rows while getItems runs.
            default:
                fragment.getItems();
        }
    }
}
