/*
 * Shows a grid of airports that refreshes once a minute while the fragment is started. onStart
 * calls onRefresh, which schedules a DelayRefreshTask of kind 0 on mTimer. That task posts
 * getItems to App.sHandler, and getItems runs the task held in mDelaysTask when the device is
 * online. Tapping an airport runs the mDetailsTask task if the airport is expired; otherwise it
 * opens AirportDetailsActivity with the airport placed in InMemoryCache.extra. onStop cancels both
 * tasks and the timer task, and onStart schedules a fresh timer task.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.view.ActionMode;
import androidx.loader.content.AsyncTaskLoader;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.AirportDetailsActivity;
import com.pelrivan.android.liveFlightTracker.adapters.MyAirportsListAdapter;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.Timer;

public class AirportDelaysGridFragment extends BaseMultiChoiceGridFragment {
    public String mAdUrl;
    /**
     * While this is non-null, getItems starts no second task; onStop cancels it with interruption
     * allowed.
     */
    public MyAlertsGridFragment$GetAlertsTask mDelaysTask;
    /**
     * Non-null blocks further item taps from starting another task; onStop stops it through
     * hardCancel.
     */
    public LogChartFragment$GetFlightTrackLogTask mDetailsTask;
    /**
     * Zero means not yet computed; setGridColumns sets it once and onViewCreated passes it to the
     * adapter.
     */
    public int mBitmapSize;
    /**
     * Kept across stop and start; only the scheduled task is replaced.
     */
    public Timer mTimer;
    public DelayRefreshTask mTimerTask;

    @Override
    public final AsyncTaskLoader onCreateLoader(int id) { return null; }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) { return false; }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_airport_delays, container, false);
    }

    @Override
    public final void onGridItemClick(GridView g, View v, int position, long id) {
        // The position indexes the adapter's own item list, which is the list the grid shows.
        AirportItem airport = (AirportItem)mAdapter.mListItems.get(position);
        // If any one of delay, boards or weather is missing, the item is invalidated before the
        // expiry check below.
        if (airport.getAirportDelay() == null || airport.getAirportBoards() == null
                || airport.getAirportWeather() == null) {
            airport.invalidate();
        }

        if (airport.isExpired()) {
            // Only one details task runs at a time and only while online; otherwise an expired
            // airport's tap does nothing.
            if (mDetailsTask == null && App.sIsConnected) {
                mDetailsTask = new LogChartFragment$GetFlightTrackLogTask(this, getActivity(), 1);
                mDetailsTask.execute(new AirportItem[]{airport});
            }
        } else {
            Intent airportDetails = new Intent(getActivity(), AirportDetailsActivity.class);
            // The airport goes through the static InMemoryCache map under "airport_extra"; the
            // intent itself carries no extras.
            InMemoryCache.extra.put("airport_extra", airport);
            startActivity(airportDetails, null);
        }
    }

    @Override
    public final void onLoadFinished(AsyncTaskLoader loader, Object data) { }

    /*
     Restarts the refresh timer: it fires right away and then once every minute.
     */
    @Override
    public final void onRefresh() {
        // A cancelled TimerTask cannot be scheduled again, so the old one is cancelled and dropped
        // and a new one is built; this also keeps two tasks from firing together.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        if (mTimerTask == null) {
            mTimerTask = new DelayRefreshTask(this, 0);
            if (mTimer == null) {
                mTimer = new Timer();
            }

            // The delay is 0 ms and the period is 60 × 1000 = 60000 ms; the task runs on the
            // Timer's thread and posts getItems to the main handler.
            mTimer.schedule(mTimerTask, 0L, 60 * DateUtils.SECOND_IN_MILLIS);
        }
    }

    @Override
    public final void onStart() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this);
        super.onStart();
        // Called on every start because onStop cancels the timer task.
        onRefresh();
    }

    @Override
    public final void onStop() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
        if (mDelaysTask != null) {
            // cancel(true) lets a running task be interrupted; the field itself is not cleared
            // here.
            mDelaysTask.cancel(true);
        }
        if (mDetailsTask != null) {
            mDetailsTask.hardCancel();
        }
        // Only the task is cancelled; mTimer stays so that the next onRefresh reuses it.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        super.onStop();
    }

    @Override
    public final void getItems() {
        // When offline, the swipe spinner is stopped and no task is started.
        if (!App.sIsConnected) {
            mSwipeLayout.setRefreshing(false);
            return;
        }

        if (mDelaysTask == null) {
            mDelaysTask = new MyAlertsGridFragment$GetAlertsTask(this);
            mDelaysTask.execute(new Void[0]);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /* Enable SwipeRefreshLayout... */
        mSwipeLayout.setEnabled(true);

        /* ...and add some top padding to the grid */
        int padding = (int)(8 * getResources().getDisplayMetrics().density);
        mGridView.setPadding(0, padding, 0, 0);
        mGridView.setClipToPadding(false);

        // The adapter is made only once, so a recreated view reuses the existing adapter and
        // mItems.
        if (mAdapter == null) {
            mAdapter = new MyAirportsListAdapter(getActivity(), mItems, mBitmapSize);
            setListAdapter(mAdapter);
        }
    }

    /**
     * <p>Sets the grid columns and, once, the size of the airport map bitmaps from the larger
     * screen dimension divided by the column count.</p>
     *
     * @param config - the resources' configuration object.
     */
    @Override
    public final void setGridColumns(Configuration config) {
        super.setGridColumns(config);
        // Computed only the first time, so later configuration changes keep the first size. For
        // example, 411×731 dp with 2 columns gives 731 / 2 = 365.
        if (mBitmapSize == 0) {
            int width = Math.max(config.screenWidthDp, config.screenHeightDp);
            mBitmapSize = width / mNumColumns;
        }
    }
}
