/*
 * Shows saved tail-number searches in a grid and runs a flight track lookup for a tail number that
 * is typed in or taken from a tapped history tile. A single cursor loader reads the history,
 * newest first, into TailNumberSearchItem objects for the grid. A text watcher keeps mTailNumber
 * as the trimmed entry or null, and that value alone decides whether the search button is enabled.
 * Lookups run as a LogChartFragment$GetFlightTrackLogTask kept in mTask; a new one is created only
 * while mTask is null, and any held task is hard-cancelled when the fragment stops.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.TailNumberSearchListAdapter;
import com.pelrivan.android.liveFlightTracker.content.TailNumberSearches;
import com.pelrivan.android.liveFlightTracker.model.TailNumberSearchItem;

import java.util.ArrayList;

public class TailNumberSearchFragment extends BaseSearchFragment implements View.OnClickListener {

    public EditText mTailNumberView;

    /**
     * Holds the trimmed text of the field, or null when the field is blank.
     */
    public String mTailNumber;

    public LogChartFragment$GetFlightTrackLogTask mTask;

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Each checked position whose value is true removes its item through the local broadcast
        // manager and resolver; one refresh broadcast is sent after the loop, even when nothing
        // was checked.
        if (item.getItemId() == R.id.menu_discard) {
            SparseBooleanArray checked = mGridView.getCheckedItemPositions();

            if (checked != null) {
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        TailNumberSearchItem item1 = (TailNumberSearchItem) mItems.get(checked.keyAt(i));

                        item1.remove(LocalBroadcastManager.getInstance(getActivity()), mResolver, false);
                    }
                }
            }

            LocalBroadcastManager.getInstance(getActivity())
                    .sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.REFRESH"));

            getItems();

            mode.finish();

            return true;
        } else {
            // Any other action closes the action mode and reports the item as not handled.
            mode.finish();
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_button) {
            // The keyboard hides on every press, even when a task is already held or
            // App.sIsConnected is false and nothing starts.
            mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);

            if (mTask == null && App.sIsConnected) {
                mTask = new LogChartFragment$GetFlightTrackLogTask(this, getActivity(), 3);

                mTask.execute(new String[]{mTailNumber});
            }
        }
    }

    @Override
    public final AsyncTaskLoader onCreateLoader(int id) {
        // The id is ignored because this fragment builds only the history loader, sorted by
        // timestamp with the newest first.
        return new CursorLoader(getActivity(),
                TailNumberSearches.CONTENT_URI,
                null,
                null, null,
                "timestamp DESC");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tail_number_search, container, false);
    }

    @Override
    public final void onGridItemClick(GridView gridView, View view, int position, long id) {
        // In action mode the tap goes to the base class and starts no lookup.
        if (mActionMode != null) {
            super.onGridItemClick(gridView, view, position, id);
        } else {
            mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);

            if (mTask == null && App.sIsConnected) {
                TailNumberSearchItem item = (TailNumberSearchItem) mAdapter.mListItems.get(position);
                String tailNumber = item.getTailNumber();

                // A history tile with an empty tail number is ignored.
                if (!TextUtils.isEmpty(tailNumber)) {
                    mTask = new LogChartFragment$GetFlightTrackLogTask(this, getActivity(), 3);

                    mTask.execute(new String[]{tailNumber});
                }
            }
        }
    }

    @Override
    public final void onLoadFinished(AsyncTaskLoader loader, Object data) {
        Cursor cursor = (Cursor) data;
        ArrayList items = new ArrayList<>();

        // Rows are copied into items with no further lookup; a null or empty cursor gives showList
        // an empty list together with the no-tail-number-searches string.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TailNumberSearchItem item = new TailNumberSearchItem();

                item.fromCursor(cursor);

                items.add(item);
            } while (cursor.moveToNext());
        }

        showList(items, R.string.text_no_tail_number_searches);
    }

    @Override
    public final void onStart() {
        super.onStart();

        mTailNumberView.clearFocus();
    }

    @Override
    public final void onStop() {
        if (mTask != null) {
            mTask.hardCancel();
        }

        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        mTailNumberView = view.findViewById(R.id.tail_number);

        // A search or done action, or an Enter key-down, presses the search button only when it is
        // enabled, and all three cases count as handled.
        mTailNumberView.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (mSearchButton.isEnabled()) {
                        mSearchButton.performClick();
                    }

                    handled = true;
                }

                return handled;
            }
        });

        super.onViewCreated(view, savedInstanceState);

        // 8 dp in pixels, with the cast dropping any fraction: density 1.5 gives 12, and density
        // 2.625 gives 21.
        int padding = (int)(8f * getResources().getDisplayMetrics().density);

        mGridView.setPadding(0, padding, 0, 0);
        mGridView.setClipToPadding(false);

        // Adapter setup runs only when there is no adapter yet, so a recreated view keeps the same
        // adapter and items.
        if (mAdapter == null) {
            Context activity = getActivity();
            // Glide.with(this) ties the adapter's image requests to this fragment's lifecycle.
            RequestManager manager = Glide.with(this);
            TailNumberSearchListAdapter adapter = new TailNumberSearchListAdapter(activity, mItems);

            // The label strings are copied onto the adapter before it is attached to the grid.
            adapter.mDeparts = activity.getString(R.string.text_departs);
            adapter.mArrives = activity.getString(R.string.text_arrives);
            adapter.mDeparted = activity.getString(R.string.text_departed);
            adapter.mArrived = activity.getString(R.string.text_arrived);
            adapter.mTerminal = activity.getString(R.string.text_terminal);
            adapter.mGate = activity.getString(R.string.text_gate);
            adapter.mNear = activity.getString(R.string.text_near);
            adapter.requestManager = manager;
            adapter.mUpdateAsync = true;

            mAdapter = adapter;

            setListAdapter(adapter);
        }

        // The observer is registered only once, for the tail-number URI and its descendants, so
        // recreating the view does not add a second one.
        if (mObserver == null) {
            mObserver = new GridContentObserver(this, TailNumberSearches.CONTENT_URI);

            mResolver.registerContentObserver(TailNumberSearches.CONTENT_URI, true, mObserver);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // The watcher is added after the base restores view state, so text restored into the field
        // does not run it.
        mTailNumberView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tailNumber = editable.toString().trim();

                // For example, "  N12 " becomes "N12", while a field holding only spaces gives
                // null and disables search.
                mTailNumber = !TextUtils.isEmpty(tailNumber) ? tailNumber : null;

                setSearchEnabled();
            }
        });
    }

    @Override
    public final void setGridColumns(Configuration config) {
        int columns;

        // Uses the same width steps as the route search grid: above 960 dp gives 3 columns, above
        // 640 dp gives 2, anything else gives 1, so 700 dp gives 2.
        if (config.screenWidthDp > 960) {
            columns = 3;
        } else if (config.screenWidthDp > 640) {
            columns = 2;
        } else {
            columns = 1;
        }

        mGridView.setNumColumns(columns);
    }

    @Override
    public final void setSearchEnabled() {
        mSearchButton.setEnabled(!TextUtils.isEmpty(mTailNumber));
    }
}
