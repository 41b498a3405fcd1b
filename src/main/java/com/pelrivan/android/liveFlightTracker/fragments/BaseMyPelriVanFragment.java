/*
 * Base for a grid fragment that lists items, reloads them every minute while it is started, and
 * lets subclasses add an item through a floating button. A local receiver for login and logout
 * broadcasts lives from onCreate to onDestroy. onStart starts the refresh cycle through onRefresh,
 * whose timer task posts getItems to the main thread. onStop cancels the pending timer task and
 * any running async tasks. onDestroy cancels the timer itself and unregisters the receiver.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.heap.autocapture.capture.HeapInstrumentation;

import com.pelrivan.android.liveFlightTracker.App;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseMyPelriVanFragment
        extends BaseMultiChoiceGridFragment
        implements View.OnClickListener {

    /**
     * Read in onViewCreated, where ads start loading only when it reports no logged-in session; it
     * is not assigned in this class.
     */
    public SessionManager sessionManager;

    /**
     * Both async tasks are cancelled with interruption in onStop; either may be null.
     */
    public AsyncTask mAllTask;
    public AsyncTask mEachTask;
    /**
     * The timer outlives stop and start: onStop cancels only the task, and the timer is cancelled
     * and dropped only in onDestroy.
     */
    public Timer mTimer;
    public TimerTask mTimerTask;
    public MyPelriVanReceiver mReceiver;
    public FloatingActionButton mFabAdd;
    public Button mAddButton;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v);
        // Only the add button is handled; clicks from any other view are ignored.
        if (v.equals(mFabAdd)) {
            addItem();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for the app's login and logout actions on the local broadcast manager; the
        // matching unregister happens in onDestroy.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.pelrivan.android.liveFlightTracker.LOGIN");
        filter.addAction("com.pelrivan.android.liveFlightTracker.LOGOUT");
        mReceiver = new MyPelriVanReceiver(this, 6);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false when no activity is attached aborts the action mode; otherwise the mode
        // is shared so the activity can reach it too.
        final MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_context_discard_only, menu);

        // store action mode reference
        mActionMode = mode;

        // share the action mode with the main activity
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // no activity attached, nothing to do
            return false;
        }
        ((MainActivity) activity).mActionMode = mActionMode;
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_pelrivan, container, false);
    }

    @Override
    public void onDestroy() {
        // Cancel and purge stop all scheduled reloads; nulling the field lets a later onRefresh
        // build a fresh timer, since a cancelled Timer accepts no new tasks.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }


    /**
     * A cancelled TimerTask cannot be scheduled again, so each refresh cancels the old task and
     * builds a new one on the shared timer.
     */
    @Override
    public final void onRefresh() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread: the reload is posted to the main thread.
                    App.sHandler.post(() -> getItems());
                }
            };
            if (mTimer == null) {
                mTimer = new Timer();
            }
            // Zero initial delay and a 60000 ms period mean getItems runs at once and then once a
            // minute until the task is cancelled.
            mTimer.schedule(mTimerTask, 00, 60000);
        }
    }

    @Override
    public final void onStart() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this);
        super.onStart();
        // Each start triggers an immediate reload and restarts the one-minute cycle.
        onRefresh();
    }

    @Override
    public void onStop() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
        if (mAllTask != null) {
            mAllTask.cancel(true);
        }
        if (mEachTask != null) {
            mEachTask.cancel(true);
        }
        // Only the task is cancelled here; the timer stays alive so the next onStart can schedule
        // a new task on it.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no activity attached, the view is left without the add button listener or ads.
        if (getActivity() == null) {
            return;
        }

        mFabAdd = view.findViewById(R.id.fab);
        // The add button starts disabled, and its clicks route through onClick to addItem.
        mFabAdd.setEnabled(false);
        mFabAdd.setOnClickListener(this);
        mSwipeLayout.setEnabled(true);
        if (!sessionManager.loggedIn) {
            mAdViewLayout.startLoadingAds();
        }
    }

    public abstract void addItem();

    /**
     * Shows a limit-reached dialog with the given message, where Cancel just closes it and the
     * upgrade button hands off to MyPelriVanDialogListener; does nothing when no activity is
     * attached.
     */
    public final void showUpgradeRequired$1(String message) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(R.string.dialog_account_limit_reached_title);
        builder.setMessage(message);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setPositiveButton(R.string.text_upgrade, new MyPelriVanDialogListener(this, null, 2));
        builder.show();
    }
}
