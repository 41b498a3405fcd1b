/*
 * Singleton that starts and stops tree walking as the app state changes, and carries the device
 * volume plus two slots typed as Object. getInstance builds it lazily with the two-argument
 * constructor, which sets the volume to 0 and leaves both slots null until Omid.activate and
 * VolumeObserver fill them. onStateChanged starts TreeWalker on foreground and cancels the pending
 * walk on background.
 */
package com.iab.omid.library.amazon.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;

import androidx.window.core.ConsumerAdapter;

import com.google.common.base.Joiner;
import com.google.firebase.perf.util.Clock;
import com.iab.omid.library.amazon.walking.TreeWalker;

public final class WalkerController implements StateChangeListener {
    public float volume;
    public final Object clock;
    /**
     * Typed as Object; VolumeObserver reads it as a SessionRegistry and stores the shared registry
     * here when it is null.
     */
    public Object displayAdapter;
    public Object systemService;
    public static WalkerController instance;

    public WalkerController(Context context) {
        this.volume = 1.0f;
        this.clock = context;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        this.systemService = activityManager;
        this.displayAdapter = new ConsumerAdapter(context.getResources().getDisplayMetrics(), 15);
        // Low-RAM devices start with volume 0 instead of 1.
        if (activityManager.isLowRamDevice()) {
            this.volume = 0.0f;
        }
    }

    public static WalkerController getInstance() {
        // Created on first call with the two-argument constructor; the Context constructor is not
        // used here.
        if (instance == null) {
            Clock clock = new Clock(24);
            Joiner joiner = new Joiner(24);
            instance = new WalkerController(joiner, clock);
        }
        return instance;
    }

    @Override // com.iab.omid.library.amazon.internal.StateChangeListener
    public void onStateChanged(boolean z) {
        if (z) {
            TreeWalker.startWalking();
            return;
        }
        Handler handler = TreeWalker.handler;
        // Removing the callbacks and nulling the handler stops the scheduled walk; a null handler
        // means walking is already stopped, so a repeated background call does nothing.
        if (handler != null) {
            handler.removeCallbacks(TreeWalker.walkRunnable);
            TreeWalker.handler = null;
        }
    }

    public WalkerController(Joiner joiner, Clock clock) {
        this.volume = 0.0f;
        this.clock = clock;
    }
}
