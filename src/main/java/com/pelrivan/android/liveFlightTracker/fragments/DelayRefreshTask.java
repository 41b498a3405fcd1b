package com.pelrivan.android.liveFlightTracker.fragments;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.pelrivan.android.liveFlightTracker.App;

import java.util.TimerTask;

/**
 * Timer task that posts a refresh of its fragment to the main handler; kind selects
 * which kind of fragment it belongs to.
 */
public final class DelayRefreshTask extends TimerTask {

    /**
     * Timer tasks run on the Timer's background thread, so every case posts its work to
     * App.sHandler rather than touching the fragment directly.
     */
    public final Fragment fragment;
    public final int kind;

    public DelayRefreshTask(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // kind must match the fragment's real type: 0 for AirportDelaysGridFragment, 1 for
        // SettingsFragment, 2 for AirspaceStatsDialogFragment, and any other value for
        // AirportDetailPagerFragment. A mismatch throws ClassCastException on the timer thread.
        switch (this.kind) {
            case 0:
                final AirportDelaysGridFragment delaysFragment = (AirportDelaysGridFragment) fragment;
                Handler handler = App.sHandler;           // Refresh screen
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        delaysFragment.getItems();
                    }
                });
                break;

            case 1:
                final SettingsFragment settingsFragment = (SettingsFragment) fragment;
                App.sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        settingsFragment.getVersion();
                    }
                });
                break;

            case 2:
                final AirspaceStatsDialogFragment dialogFragment = (AirspaceStatsDialogFragment) fragment;
                App.sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dialogFragment.getStats();
                    }
                });
                break;

            default:
                final AirportDetailPagerFragment pagerFragment = (AirportDetailPagerFragment) fragment;
                App.sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        pagerFragment.refreshMap();
                    }
                });
                break;
        }
    }

}
