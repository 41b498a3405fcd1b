/*
 * Lets the user pick an airline from a filtered dropdown and type a flight number, then runs an
 * alert task for the combined ident, while a grid below lists saved searches. Two loaders feed it:
 * loader 0 reads saved searches into the grid, and loader 1 queries airlines matching mFilter into
 * the dropdown adapter. Text watchers, the dropdown item listener and the restored last-searched
 * airline all write the shared fields mFilter, mAirline, mAirlineId and mFlightNumber. The
 * watchers and the item listener then call setSearchEnabled, which gates the search button. Click
 * handlers start an alert task only while mTask is null, and onStop cancels a pending one.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.view.ActionMode;
import com.pelrivan.android.liveFlightTracker.util.AutoCompleteTextViewExtensionKt;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.pelrivan.android.liveFlightTracker.persistent.LastSearchedAirline;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.AirlineDropdownCursorAdapter;
import com.pelrivan.android.liveFlightTracker.adapters.FlightNumberSearchListAdapter;
import com.pelrivan.android.liveFlightTracker.content.Airlines;
import com.pelrivan.android.liveFlightTracker.content.FlightNumberSearches;
import com.pelrivan.android.liveFlightTracker.model.Airline;
import com.pelrivan.android.liveFlightTracker.model.FlightNumberSearchItem;
import com.pelrivan.android.liveFlightTracker.widgets.UnderlineSpanRemovingTextWatcher;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.ArrayList;

/**
 * In this model of the search paradigm, search terms are saved and displayed in a list.
 */
public class FlightNumberSearchFragment extends BaseSearchFragment
		implements AdapterView.OnItemClickListener {

	public AutoCompleteTextView mAirlinePicker;
	public EditText mFlightNumberView;
	public AirlineDropdownCursorAdapter mAirlineAdapter;

	public String mFlightNumber;
	public Long mAirlineId;
	public Airline mAirline;
	/**
	 * Trimmed airline text used as the dropdown query; it starts empty, so setSearchEnabled stays
	 * false until the user types or a last-searched airline is restored.
	 */
	public String mFilter = "";
	/**
	 * Non-null while an alert task is pending; both click handlers start a new task only when this
	 * is null.
	 */
	public FlightAlertFragment.SetAlertTask mTask;

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_discard:
				// The array can hold positions that were unchecked again with a false value, so
				// each entry's value is tested before its key is used as an index into mItems.
				SparseBooleanArray checked = mGridView.getCheckedItemPositions();
				FlightNumberSearchItem baseItem;
				if (checked != null) {
					for (int i = 0; i < checked.size(); i++) {
						if (checked.valueAt(i)) {
							baseItem = (FlightNumberSearchItem) mItems.get(checked.keyAt(i));
							baseItem.remove(LocalBroadcastManager.getInstance(getActivity()), mResolver, false);
						}
					}
				}
				// One refresh broadcast goes out after all removals, then getItems reloads the
				// grid.
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.REFRESH"));
				getItems();
				mode.finish();
				return true;
		}
		// unhandled item: still let the action mode finish
		mode.finish();
		return false;
	}

	@Override
	public void onClick(View v) {
		HeapInstrumentation.capture_android_view_View_OnClickListener_onClick(v);
		if (v.getId() == R.id.search_button) {
			mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
			// Nothing starts while a task is pending or the device is offline; the ident joins the
			// airline code and the flight number, e.g. code "AB" and number "123" give "AB123".
			if (mTask == null && App.sIsConnected) {
				String[] ids = new String[]{mAirline.getCode() + mFlightNumber};
				mTask = new FlightAlertFragment.SetAlertTask(this);
				mTask.execute(ids);
			}
		}
	}

	@Override
	public AsyncTaskLoader onCreateLoader(int id) {
		Context context = getActivity();
		// Returns null when the fragment is not attached to an activity.
		if (context == null) {
			return null;
		}

		// Loader 0 reads every saved flight-number search; any other id builds the airline
		// dropdown query from the current mFilter.
		if (id == 0) {
			return new CursorLoader(context, FlightNumberSearches.CONTENT_URI, null, null, null, null);
		} else {
			return Airlines.buildCursorLoader(context, mFilter);

		}
	}

	@Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_flight_number_search, container, false);
	}

    @Override
    public void onGridItemClick(GridView gv, View view, int position, long id) {
		// While rows are being selected in action mode, taps go to the base class instead of
		// starting a search.
		if (mActionMode != null) {
            super.onGridItemClick(gv, view, position, id);
			return;
		}

		mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
		if (mTask != null) {
			return;
		}

		// The tapped saved search supplies the airline id and flight number; its code plus number
		// form the ident, and an empty ident starts nothing.
		if (App.sIsConnected) {
			FlightNumberSearchItem item = (FlightNumberSearchItem) mAdapter.mListItems.get(position);
			mAirlineId = item.getAirlineId();
			mFlightNumber = item.getFlightNumber();
			String ident = item.getCode() + mFlightNumber;
			if (TextUtils.isEmpty(ident)) {
				return;
			}
			mTask = new FlightAlertFragment.SetAlertTask(this);
			mTask.execute(new String[]{ident});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
		// Choosing a dropdown row first replaces the picker text, which fires the airline watcher
		// and clears mAirline and mAirlineId; this listener runs afterwards and sets them again
		// from the chosen row id.
		mAirlineId = id;
		mAirline = Airline.retrieveById(id, mResolver);
		LastSearchedAirline lastSearched = LastSearchedAirline.retrieve();
		lastSearched.mId = id;
		SharedPreferences.Editor editor = App.sPrefs.edit();
		Long lastId = lastSearched.mId;
		if (lastId == null) {
			editor.remove("pref_last_searched_airline_id");
		} else {
			editor.putLong("pref_last_searched_airline_id", lastId);
		}
		// The id is written synchronously with commit, so a later onViewCreated can restore this
		// airline.
		editor.commit();
		setSearchEnabled();
		mImm.hideSoftInputFromWindow(mSearchButton.getWindowToken(), 0);
	}

	@Override
	public void onLoadFinished(AsyncTaskLoader loader, Object data) {
		Cursor cursor = (Cursor) data;
		int id = loader.getId();
		// Loader 0 rows become FlightNumberSearchItem objects; a null or empty cursor yields an
		// empty list, which showList presents with the no-searches text.
		if (id == 0) {
			ArrayList items = new ArrayList<>();
			if (cursor != null && cursor.moveToFirst()) {
				FlightNumberSearchItem item;
				do {
					item = new FlightNumberSearchItem();
					item.fromCursor(cursor);
					items.add(item);
				} while (cursor.moveToNext());
			}
			showList(items, R.string.text_no_flight_number_searches);

		} else if (id == 1) {
			// A closed cursor is treated like a missing one, so the adapter is not handed it.
			if (cursor == null || cursor.isClosed()) {
				mAirlineAdapter.swapCursor(null);
			} else {
				mAirlineAdapter.swapCursor(cursor);
			}

		}
	}

	@Override
	public void onLoaderReset(AsyncTaskLoader loader) {
		int id = loader.getId();
		// Reset of loader 0 is left to the base class; for loader 1 the dropdown drops its cursor.
		if (id == 0) {
            super.onLoaderReset(loader);

		} else if (id == 1) {
			mAirlineAdapter.swapCursor(null);
        }
	}

	@Override
	public void onStart() {
		HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStart(this);
		super.onStart();
		// Both fields lose focus each time the fragment starts, so neither begins focused.
		mAirlinePicker.clearFocus();
		mFlightNumberView.clearFocus();
	}

	@Override
	public void onStop() {
		HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
		// A pending alert task is cancelled through hardCancel before the fragment stops.
		if (mTask != null) {
			mTask.hardCancel();
		}

		super.onStop();
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mAirlinePicker = view.findViewById(R.id.airline);
		AutoCompleteTextViewExtensionKt.safeSetMovementMethod(mAirlinePicker);
		HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mAirlinePicker,
				new UnderlineSpanRemovingTextWatcher());
        mAirlinePicker.setFocusable(true);
        mAirlinePicker.setOnItemClickListener(this);
        mAirlinePicker.setDropDownBackgroundResource(R.drawable.card);
		mAirlineAdapter = new AirlineDropdownCursorAdapter(getActivity());
        mAirlinePicker.setAdapter(mAirlineAdapter);
        mAirlinePicker.setOnEditorActionListener(new SearchActionListener(this));

        mFlightNumberView = view.findViewById(R.id.flight_number);
		mFlightNumberView.setOnEditorActionListener(new SearchActionListener(this));

		super.onViewCreated(view, savedInstanceState);

		// Restores the last chosen airline: if its row is gone the id is dropped; otherwise its
		// code becomes mFilter and the picker shows a label such as "Example Air (EXA)", built
		// from whichever of name and full code are non-empty, with the whole label underlined.
		Long lastId = LastSearchedAirline.retrieve().mId;
		mAirlineId = lastId;
		if (mAirlineId != null) {
			mAirline = Airline.retrieveById(mAirlineId, mResolver);
			if (mAirline == null) {
				mAirlineId = null;

			} else {
				mFilter = mAirline.getCode();
				SpannableStringBuilder sb = new SpannableStringBuilder();
				String name = mAirline.getName();
				if (!TextUtils.isEmpty(name)) {
					sb.append(name);
				}
				name = mAirline.getFullCode();
				if (!TextUtils.isEmpty(name)) {
					if (sb.length() > 0) {
						sb.append(" ");
					}
					sb.append("(").append(name).append(")");
				}
				int end = sb.length();
				if (end > 0) {
					sb.setSpan(new UnderlineSpan(), 0, end, Spanned.SPAN_POINT_MARK);
				}
				// The label is set here, before onViewStateRestored attaches the search watchers,
				// so it does not trigger the airline watcher, which would clear the restored
				// selection.
				HeapInstrumentation.suppress_android_widget_TextView_setText(mAirlinePicker, sb);
			}
		}

		// Converts 8 dp to pixels, e.g. 16 px at density 2.0; turning off clip-to-padding lets
		// rows scroll through the top gap.
		int paddingTop = (int) (8.0f * getResources().getDisplayMetrics().density);
		mGridView.setPadding(0, paddingTop, 0, 0);
		mGridView.setClipToPadding(false);

        // The adapter and observer are kept on the fragment and are created only when missing, so
        // a recreated view does not build a second adapter or register a second observer.
        if (mAdapter == null) {
            Context context = getActivity();
            RequestManager requestManager = Glide.with(this);
            FlightNumberSearchListAdapter adapter = new FlightNumberSearchListAdapter(context, mItems);
            adapter.mDeparts = context.getString(R.string.text_departs);
            adapter.mArrives = context.getString(R.string.text_arrives);
            adapter.mDeparted = context.getString(R.string.text_departed);
            adapter.mArrived = context.getString(R.string.text_arrived);
            adapter.mTerminal = context.getString(R.string.text_terminal);
            adapter.mGate = context.getString(R.string.text_gate);
            adapter.mNear = context.getString(R.string.text_near);
            adapter.requestManager = requestManager;
            adapter.mUpdateAsync = true;
            mAdapter = adapter;
            setListAdapter(adapter);
        }

        if (mObserver == null) {
            mObserver = new GridContentObserver(this, FlightNumberSearches.CONTENT_URI);
            // The true flag also reports changes to URIs below the saved-searches URI.
            mResolver.registerContentObserver(FlightNumberSearches.CONTENT_URI, true, mObserver);
        }

		// The airline loader starts here only when a restored airline has set mFilter; otherwise
		// the airline watcher starts it on the first non-empty input.
		if (!TextUtils.isEmpty(mFilter)) {
			LoaderManager.getInstance(this).initLoader(1, null, this);
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);

		// Watchers are added after the superclass restores view state, so restored text does not
		// run them; kind 0 serves the airline picker and kind 1 the flight number.
		HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mAirlinePicker,
				new SearchTextWatcher(this, 0));
		HeapInstrumentation.instrument_android_widget_TextView_addTextChangedListener(mFlightNumberView,
				new SearchTextWatcher(this, 1));
	}

	@Override
	public void setGridColumns(Configuration config) {
		// Column count follows screen width in dp: above 960 gives 3, above 640 gives 2, otherwise
		// 1; e.g. 800 dp gives 2, and exactly 960 still gives 2.
		int numColumns = 1;
		int width = config.screenWidthDp;
		if (width > 960) {
			numColumns = 3;
		} else if (width > 640) {
			numColumns = 2;
		}
		mGridView.setNumColumns(numColumns);
	}

	public void setSearchEnabled() {
		// Enabled only when a resolved airline with a non-empty code, a flight number, a non-empty
		// filter and an airline id are all present.
		mSearchButton.setEnabled(
				mAirline != null
						&& !TextUtils.isEmpty(mAirline.getCode())
						&& !TextUtils.isEmpty(mFlightNumber)
						&& !TextUtils.isEmpty(mFilter)
						&& mAirlineId != null
		);
	}

}
