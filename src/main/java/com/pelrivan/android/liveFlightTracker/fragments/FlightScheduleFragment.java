/*
 * Shows the flights of one schedule in a single-choice list, scrolled to the schedule's
 * best-matching flight, and acts on a tap in one of two ways. When mAppWidgetId is set, the tapped
 * flight id is stored for that home screen widget and the widget is asked to update; otherwise a
 * flight other than mCurrentFaFlightId opens FlightDetailsActivity. The host activity is finished
 * after every tap. The schedule must be supplied through setFlightSchedule, or restored by
 * StateSaver, before onViewCreated reads it.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.FlightDetailsActivity;
import com.pelrivan.android.liveFlightTracker.adapters.FlightScheduleListAdapter;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackIdentStruct;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.util.ArrayList;

public class FlightScheduleFragment extends Fragment
	implements AdapterView.OnItemClickListener {

	/**
	 * Saved and restored through the generated state saver; onViewCreated dereferences it.
	 */
	@State protected TrackIdentStruct mFlightSchedule;
	public String mCurrentFaFlightId = "";
	/**
	 * Index of the best-matching flight, or -1 when none matched.
	 */
	public int mBestPosition = -1;
	/**
	 * -1 means no widget is being configured; any value above -1, including 0, is treated as a
	 * widget id.
	 */
	public int mAppWidgetId = -1;

	public FlightScheduleListAdapter mAdapter;
	public ListView mList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list_content, container, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HeapInstrumentation.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
		FlightItem item = (FlightItem) mAdapter.mListItems.get(position);
		Activity activity = getActivity();
		// The widget id as a string is the preference key, e.g. widget 42 stores its flight id
		// under "42".
		if (mAppWidgetId > -1) {
			SharedPreferences.Editor editor = App.sPrefs.edit();
			editor.putString(String.valueOf(mAppWidgetId), item.getFaFlightID());
			editor.commit();
			final Context context = getContext();
			// Pass the original appWidgetId back to allow this activity to properly configure
			// the original widget that launched this activity.
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
			activity.setResult(Activity.RESULT_OK, resultValue);
			// The update broadcast is delayed by 500 ms, limited to this app's package and carries
			// only this widget's id.
			App.sHandler.postDelayed(() -> context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
					.setPackage(context.getPackageName()).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { mAppWidgetId })), 500);

		} else if (!item.getFaFlightID().equals(mCurrentFaFlightId)) {
			item.setFlightSchedule(mFlightSchedule);
			item.setFlightSchedule(mFlightSchedule);
			item.setDataComplete(false);
			Intent intent = new Intent(getActivity(), FlightDetailsActivity.class);
			intent.putExtra("flight_extra", item);
			startActivity(intent, null);
		}
		// Runs on every tap, so the screen closes whether a widget was set, a details screen was
		// opened or the current flight was tapped.
		activity.finish();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// State is restored before the schedule is read below.
		StateSaver.restoreInstanceState(this, savedInstanceState);

		mList = view.findViewById(android.R.id.list);
		mList.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mList.setOnItemClickListener(this);
		int paddingTop = (int) (8.0f * getResources().getDisplayMetrics().density);
		mList.setPadding(0, paddingTop, 0, 0);
		mList.setClipToPadding(false);

		// Linear search for the first flight whose id equals the best id; mBestPosition stays -1
		// when none does.
		for (int i = 0; i < mFlightSchedule.getFlights().size(); i++) {
			if (mFlightSchedule.getFlights().get(i).getFaFlightID().equals(mFlightSchedule.getBestFaFlightID())) {
				mBestPosition = i;
				break;
			}
		}

		// On a recreated view the existing adapter is attached to the new list and refreshed
		// instead of being built again.
		if (mAdapter == null) {
			FragmentActivity context = getActivity();
			RequestManager requestManager = Glide.with(this);
			FlightScheduleListAdapter adapter = new FlightScheduleListAdapter(context, requestManager, (ArrayList) mFlightSchedule.getFlights());
			adapter.mBestMatchFlightId = mFlightSchedule.getBestFaFlightID();
			mAdapter = adapter;
			mList.setAdapter(mAdapter);
		} else {
			mList.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		}

		if (mBestPosition > -1) {
			// The selection is posted so it runs after the list has laid out its rows.
			mList.post(new Runnable() {
				@Override
				public void run() {
					mList.setSelection(mBestPosition);
				}
			});
		}
	}

	public final void setFlightSchedule(TrackIdentStruct mSchedule) { this.mFlightSchedule = mSchedule; }
}
