/*
 * Keeps an airport board's full flight list and splits it into two sublists by flight type. Both
 * sublists stay null until setBoardItems first runs, and each call rebuilds them from scratch.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.ArrayList;

public final class AirportBoardListAdapter extends MyAircraftListAdapter {

	public ArrayList mAllFlights;
	public ArrayList mAirlineFlights;
	public ArrayList mGaFlights;

	public AirportBoardListAdapter(FragmentActivity fragmentActivity, RequestManager rm, ArrayList objects) {
		super(fragmentActivity, rm, objects);
	}

	public void setBoardItems(ArrayList allFlights) {
		this.mAllFlights = allFlights;
		mGaFlights = new ArrayList();
		mAirlineFlights = new ArrayList();
		for (Object o : allFlights) {
			FlightItem aircraft = (FlightItem) o;
			aircraft.invalidate();
			String type = aircraft.getType();
			// The type is compared to "form_airline" ignoring case. An empty, null or any other
			// type goes to mGaFlights, so each flight lands in exactly one list. Each item is
			// invalidated before it is sorted.
			if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("form_airline")) {
				mAirlineFlights.add(aircraft);
			} else {
				mGaFlights.add(aircraft);
			}
		}

	}

}
