/*
 * Lists the signed-in user's flight alerts in a grid. getItems loads them through GetAlertsTask id
 * 0, and grid clicks and the add action open an alert through FlightAlertFragment.SetAlertTask. A
 * local broadcast receiver for the alerts-changed action is registered in onCreate and
 * unregistered in onDestroy. In action mode, discarding removes the checked alerts from the list
 * at once and hands their ids to a background thread, or reloads the list when that thread cannot
 * run.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.content.AsyncTaskLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.MyAlertsListAdapter;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;
import com.pelrivan.android.liveFlightTracker.util.Dialogs;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.ArrayList;

public class MyAlertsGridFragment extends Hilt_MyAlertsGridFragment {
    /**
     * Shared by every instance. It starts from the stored limit, default 5, and GetAlertsTask
     * overwrites it with the count of enabled alerts.
     */
    public static int sItemCount = App.sPrefs.getInt("my_alerts_limit", 5);
    public IntentFilter mIntentFilter;
    public MyPelriVanReceiver mReceiver;
    /**
     * Non-null while an alert task runs. Clicks and addItem start nothing while it is set, and
     * onStop hard-cancels it.
     */
    public FlightAlertFragment.SetAlertTask mAlertTask;

    @Override
    public final AsyncTaskLoader onCreateLoader(int id) {
        return null;
    }

    @Override
    public final void onLoadFinished(AsyncTaskLoader loader, Object data) {

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built once per fragment. Its destination and origin labels each get a
        // trailing colon.
        if (mAdapter == null) {
            final Context context = getActivity();
            final MyAlertsListAdapter adapter = new MyAlertsListAdapter(context, mItems);
            String destPrefix = context.getString(R.string.text_destination) + ":";
            String origPrefix = context.getString(R.string.text_origin) + ":";
            adapter.mDest = destPrefix;
            adapter.mOrig = origPrefix;

            mAdapter = adapter;
            setListAdapter(adapter);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.pelrivan.android.liveFlightTracker.ACTION_ALERTS_CHANGED");

        mReceiver = new MyPelriVanReceiver(this, 7);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, mIntentFilter);
    }

    @Override
    public final void onGridItemClick(GridView l, View v, int position, long id) {
        // In action mode a click goes to the superclass. Otherwise it opens the tapped alert, but
        // only when connected and no alert task is running.
        if (mActionMode != null) {
            super.onGridItemClick(l, v, position, id);
        } else {
            MyAlertItem item = (MyAlertItem) mAdapter.mListItems.get(position);

            if (mAlertTask == null && App.sIsConnected) {
                mAlertTask = new FlightAlertFragment.SetAlertTask(this);
                // Passing the alert opens it for editing, whereas addItem passes null.
                mAlertTask.execute(new MyAlertItem[]{item});
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }

        super.onDestroy();
    }

    @Override
    public final void getItems() {
        // A signed-in user who is offline gets no reload and no message. A signed-out user gets an
        // empty list with the sign-in text.
        if (sessionManager.loggedIn && App.sIsConnected) {
            if (mAllTask == null) {
                mAllTask = new MyAlertsGridFragment$GetAlertsTask(this);
                mAllTask.execute(new Void[0]);
            }
        } else if (!sessionManager.loggedIn) {
            showList(new ArrayList<>(), R.string.text_sign_in_to_see_alerts);
        }
    }

    @Override
    public final void addItem() {
        if (sessionManager.loggedIn) {
            if (mAlertTask == null && App.sIsConnected) {
                mAlertTask = new FlightAlertFragment.SetAlertTask(this);
                mAlertTask.execute(new MyAlertItem[]{null});
            }
        } else {
            FragmentActivity activity = getActivity();

            if (activity != null) {
                Dialogs.showLoginRequiredDialog(activity);
            }
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_discard:
                // The array is sized to the checked count and filled from the checked grid
                // positions.
                int[] alertIds = new int[mGridView.getCheckedItemCount()];
                SparseBooleanArray checked = mGridView.getCheckedItemPositions();
                int arrIndex = 0;

                if (checked != null) {
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            int index = checked.keyAt(i);
                            MyAlertItem itemToDelete = (MyAlertItem) mItems.get(index);
                            alertIds[arrIndex++] = itemToDelete.getAlertId();
                        }
                    }
                }

                // remove the items from the fragment list
                ArrayList<MyAlertItem> tempList = new ArrayList<MyAlertItem>(mItems);

                // Removal goes by alert id, so every item sharing a selected id is removed from
                // mItems.
                for (MyAlertItem alert : tempList) {
                    for (int alertId : alertIds) {
                        if (alert != null) {
                            if (alert.getAlertId() == alertId && mItems.contains(alert)) {
                                mItems.remove(alert);
                            }
                        }
                    }
                }

                // hand the selected alert ids to a background thread
                if (sessionManager.loggedIn && App.sIsConnected && alertIds.length > 0) {
                    // With no ids, no sign-in or no connection, the list is reloaded instead.
                    new MyPelriVanThread(this, alertIds, 5).start();
                } else {
                    // refresh the list to see updated entries
                    getItems();
                }
                actionMode.finish();
                return true;
            default:
                // Any other action only ends the mode and reports it as unhandled.
                actionMode.finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v);
        super.onClick(v);
    }

    @Override
    public final void onStop() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
        // A pending alert task is hard-cancelled whenever the fragment stops.
        if (mAlertTask != null)
            mAlertTask.hardCancel();

        super.onStop();
    }
}
