/*
 * Turns a broadcast into banner visibility on its ConnectionStatusView.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the connection banner on DISCONNECTED and hides it on CONNECTED.
 */
final class ConnectionReceiver extends BroadcastReceiver {
    private final ConnectionStatusView view;

    ConnectionReceiver(ConnectionStatusView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than DISCONNECTED hides the banner, not only CONNECTED. Calling equals
        // on the literal also copes with an intent that has no action.
        if ("com.pelrivan.android.liveFlightTracker.DISCONNECTED".equals(intent.getAction())) {
            view.show();
        } else {
            view.hide();
        }
    }
}
