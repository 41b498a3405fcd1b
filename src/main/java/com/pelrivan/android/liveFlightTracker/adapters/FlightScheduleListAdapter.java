/*
 * Shows flight schedule rows using the parent adapter's layout and gives the flight whose id
 * equals mBestMatchFlightId a different background selector.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.ArrayList;

public final class FlightScheduleListAdapter extends MyAircraftListAdapter {

	public String mBestMatchFlightId;

	public FlightScheduleListAdapter(FragmentActivity fragmentActivity, RequestManager rm, ArrayList objects) {
		super(fragmentActivity, rm, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		FlightItem f = (FlightItem) mListItems.get(position);
		// mBestMatchFlightId must be non-null, because equals is called on it. The else branch
		// resets the background of recycled views that were highlighted before.
		if (mBestMatchFlightId.equals(f.getFaFlightID())) {
			convertView.setBackgroundResource(R.drawable.list_selector_holo_light_b);
		} else {
			convertView.setBackgroundResource(R.drawable.list_selector_holo_light_a);
		}
		return convertView;
	}

}
