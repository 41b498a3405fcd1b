/*
 * start seeds App.sIsConnected from the active network's capabilities and then registers this
 * object as the default-network callback. After that, onAvailable and onLost set the flag and send
 * the matching action. Only the application context is kept, so the tracker never holds an
 * activity. start is the one place that registers the callback.
 */
package com.pelrivan.android.liveFlightTracker.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;

/**
 * Keeps App.sIsConnected in step with the default network and broadcasts each change as the
 * CONNECTED or DISCONNECTED action, which the connection banner listens for.
 */
public final class ConnectivityTracker extends ConnectivityManager.NetworkCallback {
    private final Context context;

    public ConnectivityTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        NetworkCapabilities capabilities = App.sConnectivityManager.getNetworkCapabilities(App.sConnectivityManager.getActiveNetwork());
        // Null capabilities, or capabilities without NET_CAPABILITY_INTERNET, start the flag false
        // until onAvailable reports a network.
        App.sIsConnected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        App.sConnectivityManager.registerDefaultNetworkCallback(this);
    }

    @Override
    public void onAvailable(Network network) {
        update(true);
    }

    @Override
    public void onLost(Network network) {
        update(false);
    }

    private void update(boolean connected) {
        App.sIsConnected = connected;
        // The flag is written before sending, so receivers already read the new value.
        // LocalBroadcastManager delivers only to receivers registered with it in this process.
        String action = connected ? "com.pelrivan.android.liveFlightTracker.CONNECTED" : "com.pelrivan.android.liveFlightTracker.DISCONNECTED";
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
