/*
 * Flattens flight-search matches into one list of segments ordered by segment count. That count
 * serves as the sticky-header group id, while the headers themselves are drawn as hidden views.
 * Every notifyDataSetChanged rebuilds the list from mSections, so mSections must be set before
 * that call.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.mapi.model.FindFlightMatch;
import com.pelrivan.android.liveFlightTracker.model.FlightItem;

import java.util.ArrayList;
import java.util.Collections;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class FindFlightListAdapter extends MyAircraftListAdapter implements StickyListHeadersAdapter {

	public ArrayList mSections;

	public FindFlightListAdapter(FragmentActivity fragmentActivity, RequestManager rm, ArrayList objects) {
		super(fragmentActivity, rm, objects);
	}

	public void buildGroups(ArrayList groups) {
		mListItems.clear();
		// Sorts the caller's list in place. Collections.sort is stable, so matches with equal
		// segment counts keep their order.
		Collections.sort(groups, (a, b) -> Integer.compare(((FindFlightMatch) a).getNumSegments(), ((FindFlightMatch) b).getNumSegments()));
		int i = 0;
		for (Object o : groups) {
			FindFlightMatch m = (FindFlightMatch) o;
			ArrayList<FlightItem> segs = m.getSegments();
			for (FlightItem f : segs) {
				f.setSegments(m.getNumSegments());
				// Match numbers count from 0 in sorted order. For example, matches with 2 and 1
				// segments become #0 (1 segment) and #1 (2 segments).
				f.setMatchNumber(i);
				f.invalidate();
			}
			i++;
			mListItems.addAll(m.getSegments());
		}
	}

	@Override
	public long getHeaderId(int position) {
		// Adjacent items with the same segment count share one header group.
		return ((FlightItem) mListItems.get(position)).getSegments();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A GONE placeholder keeps the grouping without showing any visible header.
			convertView = new View(mContext);
			convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		buildGroups(mSections);
		super.notifyDataSetChanged();
	}

}
