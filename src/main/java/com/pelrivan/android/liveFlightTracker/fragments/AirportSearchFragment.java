/*
 * Lets the user pick an airport from an autocomplete dropdown and shows saved airport searches in
 * a grid. One callback pair serves two loaders. Loader 0 reads AirportSearches into grid items,
 * and loader 1 queries Airports by mFilter and feeds the dropdown's cursor. Typing updates
 * mFilter, restarts loader 1 and drops the chosen airport; choosing a dropdown row sets mAirport
 * and clicks the search button, which runs SetAlertTask on it. Grid taps run the same task on a
 * saved search unless action mode is active, in which case the discard action removes the checked
 * searches.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import com.pelrivan.android.liveFlightTracker.util.AutoCompleteTextViewExtensionKt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.AirportDropdownCursorAdapter;
import com.pelrivan.android.liveFlightTracker.adapters.MyAirportsListAdapter;
import com.pelrivan.android.liveFlightTracker.content.AirportSearches;
import com.pelrivan.android.liveFlightTracker.content.Airports;
import com.pelrivan.android.liveFlightTracker.fragments.FlightAlertFragment.SetAlertTask;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.AirportSearchItem;
import com.pelrivan.android.liveFlightTracker.widgets.UnderlineSpanRemovingTextWatcher;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.ArrayList;

public class AirportSearchFragment extends BaseSearchFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The text field whose typed text becomes mFilter and whose dropdown rows set mAirport.
     */
    public AutoCompleteTextView mAirportPicker;
    public AirportDropdownCursorAdapter mAirportAdapter;
    /**
     * Starts empty; loader 1 is only started or restarted while this is non-empty.
     */
    public String mFilter = "";
    /**
     * One task at a time: a non-null value blocks both grid taps and the search button from
     * starting another.
     */
    public SetAlertTask mTask;
    /**
     * Set by a dropdown pick and cleared by any later edit of the text.
     */
    public AirportItem mAirport;
    public int mBitmapSize;

    @Override
    public final void setSearchEnabled() {
        // All three conditions must hold: a picked airport, a non-empty code and non-empty text.
        // For example, typing "LAX" without picking a row leaves mAirport null, so the button
        // stays disabled.
        mSearchButton.setEnabled(mAirport != null && !TextUtils.isEmpty(mAirport.getCode())
                && !TextUtils.isEmpty(mFilter));
    }

    @Override
    public final AsyncTaskLoader onCreateLoader(int id) {
        Context context = getActivity();
        // With no activity to use as context, no loader is created.
        if (context == null) {
            return null;
        }

        // Id 0 loads every saved search; any other id, in practice 1, loads airports that match
        // mFilter.
        switch (id) {
            case 0:
                return new CursorLoader(context, AirportSearches.CONTENT_URI, null, null, null, null);
            default:
                return Airports.buildCursorLoader(context, mFilter);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.fragment_airport_search, container, false);
    }

    @Override
    public final void onLoadFinished(AsyncTaskLoader loader, Object data) {
        Cursor cursor = (Cursor)data;
        switch (loader.getId()) {
            case 0:
                // Each row becomes an invalidated AirportSearchItem; a null or empty cursor gives
                // an empty list, and showList then shows the no-searches text.
                ArrayList<AirportSearchItem> groups = new ArrayList<>();
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            AirportSearchItem airport = new AirportSearchItem();
                            airport.fromCursor(cursor);
                            airport.invalidate();
                            groups.add(airport);
                        } while(cursor.moveToNext());
                    }
                }
                showList(groups, R.string.text_no_airport_searches);
                break;
            case 1:
                // A closed cursor is never handed to the dropdown adapter; the adapter is cleared
                // instead.
                if (cursor == null || cursor.isClosed()) {
                    mAirportAdapter.swapCursor(null);
                } else {
                    mAirportAdapter.swapCursor(cursor);
                }
                break;
        }
    }

    @Override
    public final void onLoaderReset(AsyncTaskLoader loader) {
        // Loader 0 is reset by the base class, while loader 1 only releases the dropdown's cursor.
        switch (loader.getId()) {
            case 0:
                super.onLoaderReset(loader);
                break;
            case 1:
                mAirportAdapter.swapCursor(null);
                break;
        }
    }

    @Override
    public final void onGridItemClick(GridView g, View v, int position, long id) {
        // In action mode a tap changes the selection through the base class instead of running a
        // search.
        if (mActionMode != null) {
            super.onGridItemClick(g, v, position, id);
        } else {
            // The keyboard is hidden on every tap; a task starts only if none is pending, the
            // device is online and the saved search has a code.
            mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
            AirportSearchItem airport;
            if (mTask == null && App.sIsConnected) {
                airport = (AirportSearchItem)mAdapter.mListItems.get(position);
                if (!TextUtils.isEmpty(airport.getCode())) {
                    mTask = new SetAlertTask(this);
                    mTask.execute(airport);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v);
        if (v.getId() == R.id.search_button) {
            mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
            // Uses the same guards as a grid tap, but the task runs on the airport picked from the
            // dropdown.
            if (mTask == null && App.sIsConnected && !TextUtils.isEmpty(mAirport.getCode())) {
                mTask = new SetAlertTask(this);
                mTask.execute(mAirport);
            }
        }
    }

    @Override
    public final void onStart() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this);
        super.onStart();
        mAirportPicker.clearFocus();
    }

    @Override
    public final void onStop() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
        if (mTask != null) {
            // hardCancel stops a pending task when the fragment leaves the screen.
            mTask.hardCancel();
        }
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        mAirportPicker = view.findViewById(R.id.airport);
        AutoCompleteTextViewExtensionKt.safeSetMovementMethod(mAirportPicker);
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mAirportPicker, new UnderlineSpanRemovingTextWatcher());
        mAirportPicker.setFocusable(true);
        mAirportPicker.setOnItemClickListener(this);
        mAirportPicker.setDropDownBackgroundResource(R.drawable.card);
        // The adapter starts without a cursor; loader 1 supplies one through onLoadFinished.
        mAirportAdapter = new AirportDropdownCursorAdapter(getActivity());
        mAirportPicker.setAdapter(mAirportAdapter);
        mAirportPicker.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Both the Enter key (IME_NULL) and the keyboard's search action go through
                    // the button while it is enabled, that is once an airport is picked.
                    if (mSearchButton.isEnabled()) {
                        mSearchButton.performClick();
                    }
                    // Enter and the search action are always consumed, even while the button is
                    // disabled.
                    return true;
                }
                return false;
            }
        });

        super.onViewCreated(view, savedInstanceState);

        // 8 dp of top padding in pixels, e.g. 24 px at density 3.0; clipToPadding false lets items
        // scroll into it.
        int padding = (int)(8 * getResources().getDisplayMetrics().density);
        mGridView.setPadding(0, padding, 0, 0);
        mGridView.setClipToPadding(false);

        if (mAdapter == null) {
            mAdapter = new MyAirportsListAdapter(getActivity(), mItems, mBitmapSize);
            setListAdapter(mAdapter);
        }

        /* Watch the saved airport searches for changes */
        if (mObserver == null) {
            // The observer is registered once; notifyForDescendants true also reports changes to
            // URIs below AirportSearches.CONTENT_URI.
            Uri uri = AirportSearches.CONTENT_URI;
            mObserver = new GridContentObserver(this, uri);
            mResolver.registerContentObserver(uri, true, mObserver);
        }

        // If mFilter still holds text when the view is rebuilt, loader 1 is started so the
        // dropdown gets its cursor again; initLoader reuses an existing loader.
        if (!TextUtils.isEmpty(mFilter)) {
            LoaderManager lm = LoaderManager.getInstance(this);
            lm.initLoader(1, null, this);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The watcher is added only after super has restored the view state, so restored text does
        // not clear mAirport or restart the loader.
        HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mAirportPicker, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mFilter = s.toString();
                if (!TextUtils.isEmpty(mFilter)) {
                    // restartLoader throws away the previous query. Clearing the text does not
                    // restart it, so the dropdown keeps its last cursor.
                    LoaderManager.getInstance(AirportSearchFragment.this).restartLoader(1, null, AirportSearchFragment.this);
                }
                // Any edit drops the picked airport, so the search button stays disabled until a
                // new dropdown row is chosen.
                if (mAirport != null) {
                    mAirport.invalidate();
                    mAirport = null;
                }
                setSearchEnabled();
            }

            @Override
            public void afterTextChanged(Editable c) { }
        });
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_discard:
                // Only positions whose value is true are removed; each key indexes mItems.
                SparseBooleanArray checked = mGridView.getCheckedItemPositions();
                if (checked != null) {
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            AirportSearchItem airport = (AirportSearchItem)mItems.get(checked.keyAt(i));
                            airport.remove(LocalBroadcastManager.getInstance(getActivity()), mResolver, false);
                        }
                    }
                }
                // After the removals, a REFRESH broadcast is sent, the grid is reloaded through
                // getItems and the action mode is closed.
                LocalBroadcastManager.getInstance(getActivity()).
                        sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.REFRESH"));
                getItems();
                mode.finish();
                return true;
        }
        // Any other action closes the mode and reports that it was not handled.
        mode.finish();
        return false;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        // The id is the dropdown row's id, which is used to look up the full airport through the
        // resolver.
        mAirport = AirportItem.retrieveById(id, mResolver);
        setSearchEnabled();
        mImm.hideSoftInputFromWindow(mAirportPicker.getWindowToken(), 0);
        // Picking a row runs the search at once if the picked airport enables the button.
        if (mSearchButton.isEnabled()) {
            mSearchButton.performClick();
        }
    }

    @Override
    public final void setGridColumns(Configuration config) {
        // Columns are set by width: more than 1120 dp gives 3, more than 800 dp gives 2, and
        // anything else gives 1. For example, 900 dp gives 2.
        mNumColumns = 1;
        if (config.screenWidthDp > 1120) {
            mNumColumns = 3;
        } else if (config.screenWidthDp > 800) {
            mNumColumns = 2;
        }
        mGridView.setNumColumns(mNumColumns);
        // Computed once from the first configuration. For example, 1280×800 dp with 3 columns
        // gives 1280 / 3 = 426.
        if (mBitmapSize == 0) {
            int width = Math.max(config.screenWidthDp, config.screenHeightDp);
            mBitmapSize = width / mNumColumns;
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Columns are recomputed before getItems reloads the grid; mBitmapSize keeps its first
        // value.
        setGridColumns(newConfig);
        getItems();
    }

}
