/*
 * Shows the saved route searches in a grid and lets the user choose an origin and a destination
 * airport from two autocomplete fields. Loader 0 reads the route search history, newest first,
 * into the grid. Loader 1 queries airports that match mFilter for the single dropdown adapter both
 * pickers share. The listener classes in this package write mOrigAirport, mDestAirport and mFilter
 * directly and then call setSearchEnabled. A search, from the button or from a history tile,
 * starts a SetAlertTask kept in mTask, and a new task is created only while mTask is null.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import androidx.appcompat.view.ActionMode;
import com.pelrivan.android.liveFlightTracker.util.AutoCompleteTextViewExtensionKt;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.AirportDropdownCursorAdapter;
import com.pelrivan.android.liveFlightTracker.adapters.RouteSearchListAdapter;
import com.pelrivan.android.liveFlightTracker.content.Airports;
import com.pelrivan.android.liveFlightTracker.content.RouteSearches;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.RouteSearchItem;
import com.pelrivan.android.liveFlightTracker.widgets.UnderlineSpanRemovingTextWatcher;

import java.util.ArrayList;

public class RoutesSearchFragment extends BaseSearchFragment implements View.OnClickListener {

    public AutoCompleteTextView mOrigAirportPicker;

    public AutoCompleteTextView mDestAirportPicker;

    /**
     * Both pickers use this one adapter, so both dropdowns show whatever cursor the airport loader
     * delivered last.
     */
    public AirportDropdownCursorAdapter mAirportAdapter;

    public Airport mOrigAirport;

    public Airport mDestAirport;

    /**
     * Holds the trimmed text of whichever picker was edited last; the airport loader queries it,
     * and it must be non-empty for search to be enabled.
     */
    public String mFilter = "";

    /**
     * Holds the running search task; the click handlers build a new one only while this is null.
     */
    public FlightAlertFragment.SetAlertTask mTask;

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Discard removes every checked tile: the keys in the checked array are grid positions
        // into mItems, and only positions whose value is true are removed, after which the list is
        // reloaded.
        if (item.getItemId() == R.id.menu_discard) {
            SparseBooleanArray checked = mGridView.getCheckedItemPositions();

            if (checked != null) {
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        RouteSearchItem item1 = (RouteSearchItem) mItems.get(checked.keyAt(i));

                        item1.remove(mResolver, false);
                    }
                }
            }

            getItems();

            mode.finish();

            return true;
        } else {
            mode.finish();
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_button) {
            // The keyboard is hidden on every press, even when no task starts because one is
            // already held or App.sIsConnected is false.
            mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);

            if (mTask == null && App.sIsConnected) {
                mTask = new FlightAlertFragment.SetAlertTask(this);
                mTask.execute();
            }
        }
    }

    @Override
    public final AsyncTaskLoader onCreateLoader(int id) {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return null;
        }

        // Id 0 is the route search history sorted by timestamp, newest first; any other id builds
        // the airport query from the current mFilter.
        if (id == 0) {
            return new CursorLoader(activity,
                    RouteSearches.CONTENT_URI,
                    null,
                    null, null,
                    "timestamp DESC");
        } else {
            return Airports.buildCursorLoader(activity, mFilter);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_route_search, container, false);
    }

    @Override
    public final void onGridItemClick(GridView gridView, View view, int position, long id) {
        // While an action mode is active, the tap is left to the base class and starts no search.
        if (mActionMode != null) {
            super.onGridItemClick(gridView, view, position, id);
        } else {
            mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);

            if (mTask == null && App.sIsConnected) {
                RouteSearchItem item = (RouteSearchItem) mAdapter.mListItems.get(position);

                // A history entry starts a search only when both airports are present and both
                // have non-empty codes; otherwise the tap does nothing.
                if (item.getOriginAirport() != null &&
                      !TextUtils.isEmpty(item.getOriginAirport().getCode()) &&
                      item.getDestinationAirport() != null &&
                      !TextUtils.isEmpty(item.getDestinationAirport().getCode())) {
                    mOrigAirport = item.getOriginAirport();
                    mDestAirport = item.getDestinationAirport();

                    mTask = new FlightAlertFragment.SetAlertTask(this);
                    mTask.execute();
                }
            }
        }
    }

    @Override
    public final void onLoadFinished(AsyncTaskLoader loader, Object data) {
        Cursor cursor = (Cursor) data;
        int id = loader.getId();

        if (id == 0) {
            ArrayList items = new ArrayList<>();

            // Each history row is copied into a RouteSearchItem, and then retrieve is called on it
            // with the resolver; a null or empty cursor gives showList an empty list together with
            // the no-route-searches string.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    RouteSearchItem item = new RouteSearchItem();

                    item.fromCursor(cursor);

                    item.retrieve(mResolver);

                    items.add(item);
                } while (cursor.moveToNext());
            }

            showList(items, R.string.text_no_route_searches);
        } else if (id == 1) {
            if (cursor != null && !cursor.isClosed()) {
                mAirportAdapter.swapCursor(cursor);
            } else {
                mAirportAdapter.swapCursor(null);
            }
        }
    }

    @Override
    public final void onLoaderReset(AsyncTaskLoader loader) {
        int id = loader.getId();

        // History resets go to the base class; an airport reset drops the dropdown cursor so the
        // adapter stops holding it.
        if (id == 0) {
            super.onLoaderReset(loader);
        } else if (id == 1) {
            mAirportAdapter.swapCursor(null);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        mDestAirportPicker.clearFocus();
        mOrigAirportPicker.clearFocus();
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
        mDestAirportPicker = view.findViewById(R.id.dest_airport);
        AutoCompleteTextViewExtensionKt.safeSetMovementMethod(mDestAirportPicker);
        mDestAirportPicker.addTextChangedListener(new UnderlineSpanRemovingTextWatcher());
        mDestAirportPicker.setFocusable(true);

        mOrigAirportPicker = view.findViewById(R.id.orig_airport);
        AutoCompleteTextViewExtensionKt.safeSetMovementMethod(mOrigAirportPicker);
        mOrigAirportPicker.addTextChangedListener(new UnderlineSpanRemovingTextWatcher());
        mOrigAirportPicker.setFocusable(true);
        mOrigAirportPicker.setOnItemClickListener(new AirportItemClickListener(this, 0));
        mOrigAirportPicker.setDropDownBackgroundResource(R.drawable.card);
        mAirportAdapter = new AirportDropdownCursorAdapter(getActivity());
        mOrigAirportPicker.setAdapter(mAirportAdapter);
        mOrigAirportPicker.setOnEditorActionListener(new AirportEditorActionListener(this));

        mDestAirportPicker.setOnItemClickListener(new AirportItemClickListener(this, 1));
        mDestAirportPicker.setDropDownBackgroundResource(R.drawable.card);
        mDestAirportPicker.setAdapter(mAirportAdapter);
        mDestAirportPicker.setOnEditorActionListener(new AirportEditorActionListener(this));

        super.onViewCreated(view, savedInstanceState);

        // Converts 8 dp to pixels and drops any fraction: density 2.0 gives 16, and 1.33 gives
        // 10.64, which becomes 10.
        int padding = (int)(8f * getResources().getDisplayMetrics().density);

        mGridView.setPadding(0, padding, 0, 0);
        // With clipping turned off, the top padding scrolls away with the tiles instead of leaving
        // a fixed gap.
        mGridView.setClipToPadding(false);

        // The adapter is built only the first time; a recreated view reuses it and its items, and
        // the refresh spinner shows only on that first build.
        if (mAdapter == null) {
            mAdapter = new RouteSearchListAdapter(getActivity(), mItems);

            setListAdapter(mAdapter);

            mSwipeLayout.setRefreshing(true);
        }

        // The observer is registered only once, for the route search URI and its descendants, so a
        // recreated view does not add a second one.
        if (mObserver == null) {
            mObserver = new GridContentObserver(this, RouteSearches.CONTENT_URI);

            mResolver.registerContentObserver(RouteSearches.CONTENT_URI, true, mObserver);
        }

        getItems();

        // When a filter is left over from before, the airport loader is attached again so the
        // dropdowns get its results; initLoader reuses an existing id 1 loader rather than
        // restarting it.
        if (!TextUtils.isEmpty(mFilter)) {
            LoaderManager.getInstance(this).initLoader(1, null, this);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // These watchers are added after the base restores view state, so text restored into the
        // pickers does not clear the chosen airports or restart the loader.
        mOrigAirportPicker.addTextChangedListener(new AirportTextWatcher(this, 0));
        mDestAirportPicker.addTextChangedListener(new AirportTextWatcher(this, 1));
    }

    @Override
    public final void setGridColumns(Configuration config) {
        int columns;

        // The column count follows the width in dp: above 960 gives 3, above 640 gives 2, anything
        // else gives 1; 800 gives 2, and exactly 960 still gives 2.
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
        // Search needs both airports and a non-empty filter; a dropdown pick sets an airport, and
        // any later edit of that picker clears it again.
        mSearchButton.setEnabled(
                mOrigAirport != null && mDestAirport != null && !TextUtils.isEmpty(mFilter)
        );
    }
}
