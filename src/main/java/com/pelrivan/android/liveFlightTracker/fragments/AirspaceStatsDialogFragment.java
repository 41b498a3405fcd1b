/*
 * Shows three flight counts from an AirspaceStats in a dialog and refreshes them once a minute.
 * While the fragment is started, a kind 2 DelayRefreshTask posts getStats to the main handler.
 * getStats runs LogChartFragment$GetFlightTrackLogTask on mStats only when online, with a
 * non-empty id and no task pending. mStats is kept in the saved state and read back in
 * onViewCreated before updateView, and updateView expects it to be non-null.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.DialogFragment;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.AirspaceStats;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.text.NumberFormat;
import java.util.Timer;

/**
 * Dialog Fragment for retrieving airspace statistics and displaying them in a
 * dialog window
 */
public class AirspaceStatsDialogFragment extends DialogFragment {
    /**
     * Each text view sits inside the wrapper of the same prefix, which updateView hides when its
     * count is empty.
     */
    public TextView mAirborne, mLast24, mTotal;
    public AirspaceStats mStats;
    /**
     * While non-null, getStats starts no other task; onStop stops it through hardCancel.
     */
    public LogChartFragment$GetFlightTrackLogTask mTask;
    public Timer mTimer;
    /**
     * The currently scheduled timer task; null when none is scheduled.
     */
    public DelayRefreshTask mTimerTask;
    public View mAirborneWrapper, mLast24Wrapper, mTotalWrapper;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatDialog dialog = new AppCompatDialog(getActivity(), getTheme());
        dialog.setTitle(R.string.dialog_airspace_statistics_title);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_airspace_stats, container, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // The stats are saved only when present, so onViewCreated checks for the key before
        // reading it.
        if (mStats != null) {
            savedInstanceState.putParcelable("airspace_stats", mStats);
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        // Cancelling a Timer ends its thread and it cannot schedule again, so the field is set to
        // null and onStart creates a new Timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this);
        super.onStart();

        // The first refresh runs at once and then every 60 s. kind 2 sends each run to
        // getStats.
        if (mTimerTask == null) {
            mTimerTask = new DelayRefreshTask(this, 2);
            if (mTimer == null) {
                mTimer = new Timer();
            }

            mTimer.schedule(mTimerTask, 0L, 60 * DateUtils.SECOND_IN_MILLIS);
        }
    }

    @Override
    public final void onStop() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
        // hardCancel stops a pending request when the dialog stops.
        if (mTask != null) {
            mTask.hardCancel();
        }
        // Only the task is cancelled here; the Timer survives until onDestroyView.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved stats are read only if none are already set, so stats set before the view was
            // built are kept.
            if (savedInstanceState.containsKey("airspace_stats") && mStats == null) {
                mStats = savedInstanceState.getParcelable("airspace_stats");
            }
        }

        mAirborneWrapper = view.findViewById(R.id.airborne_wrapper);
        mAirborne = view.findViewById(R.id.airborne_now);
        mLast24Wrapper = view.findViewById(R.id.last_24_wrapper);
        mLast24 = view.findViewById(R.id.last_24);
        mTotalWrapper = view.findViewById(R.id.total_wrapper);
        mTotal = view.findViewById(R.id.total_flights);

        // mStats must be set by this point, either beforehand or from the saved state, because
        // updateView reads it directly.
        updateView();
    }

    protected final void getStats() {
        // All three conditions must hold, and mStats must be non-null because its id is read
        // first.
        if (App.sIsConnected && !TextUtils.isEmpty(mStats.getId()) && mTask == null) {
            mTask = new LogChartFragment$GetFlightTrackLogTask(this, getActivity(), 2);
            mTask.execute(mStats);
        }
    }

    public final void updateView() {
        // Counts are formatted for the default locale, e.g. 12345 becomes "12,345" in a US locale;
        // a wrapper is hidden when its formatted count is empty.
        NumberFormat format = NumberFormat.getInstance();
        String count = format.format(mStats.getIfrcount());
        if (TextUtils.isEmpty(count)) {
            mAirborneWrapper.setVisibility(View.GONE);
        } else {
            HeapInstrumentation.suppress_android_widget_TextView_setText(mAirborne, count);
            mAirborneWrapper.setVisibility(View.VISIBLE);
        }
        count = format.format(mStats.getDaycount());
        if (TextUtils.isEmpty(count)) {
            mLast24Wrapper.setVisibility(View.GONE);
        } else {
            HeapInstrumentation.suppress_android_widget_TextView_setText(mLast24, count);
            mLast24Wrapper.setVisibility(View.VISIBLE);
        }
        count = format.format(mStats.getTotalcount());
        if (TextUtils.isEmpty(count)) {
            mTotalWrapper.setVisibility(View.GONE);
        } else {
            HeapInstrumentation.suppress_android_widget_TextView_setText(mTotal, count);
            mTotalWrapper.setVisibility(View.VISIBLE);
        }
    }

}
