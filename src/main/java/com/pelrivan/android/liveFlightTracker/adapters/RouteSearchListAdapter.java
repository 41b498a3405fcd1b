/*
 * Builds each row of a route-search list by taking the RouteSearchItem at a position from the
 * inherited item list and filling six text views with the code, name and city of its origin and
 * destination airports. A row view is inflated only when the list offers none to reuse. A
 * ViewHolder stored in the view's tag keeps the six lookups so they run once per view. Any empty
 * value hides its field instead of showing blank text.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.Airport;
import com.pelrivan.android.liveFlightTracker.model.RouteSearchItem;

import java.util.ArrayList;

/**
 * Provides views to populate a list with route search data.
 */
public final class RouteSearchListAdapter
		extends BaseListAdapter {

	/**
	 * Every item must be a RouteSearchItem, because getView casts each one; any other type fails
	 * with a ClassCastException only when its row is drawn.
	 */
	public RouteSearchListAdapter(Context context, ArrayList<?> listItems) {
		super(context, listItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is. Inflating with the parent but without attaching lets the
		// parent supply layout parameters while the list adds the view itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_route_search_wrapper,
					parent, false);
		}

		// Check to see if we already created a view holder for this convertView
		ViewHolder viewHolder;
		// A null tag means the view was just inflated, so its child views are looked up once and
		// cached in a new holder.
		if (convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			viewHolder.origCity = convertView
					.findViewById(R.id.orig_city);
			viewHolder.origCode = convertView
					.findViewById(R.id.orig_code);
			viewHolder.origName = convertView
					.findViewById(R.id.orig_name);
			viewHolder.destCity = convertView
					.findViewById(R.id.dest_city);
			viewHolder.destCode = convertView
					.findViewById(R.id.dest_code);
			viewHolder.destName = convertView
					.findViewById(R.id.dest_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Get the route-search result.
		RouteSearchItem thisItem = (RouteSearchItem) mListItems.get(position);

		// Set origin airport data.
		Airport origin = thisItem.getOriginAirport();
		// Each field follows the same rule: null or empty text makes it INVISIBLE, which keeps its
		// space in the layout, unlike GONE. The else branch must set VISIBLE again, because a
		// recycled row may have been hidden by an earlier item.
		String code = origin.getFullCode();
		if (TextUtils.isEmpty(code)) {
			viewHolder.origCode.setVisibility(TextView.INVISIBLE);
		} else {
			viewHolder.origCode.setText(code);
			viewHolder.origCode.setVisibility(TextView.VISIBLE);
		}
		String name = origin.getName();
		if (TextUtils.isEmpty(name)) {
			viewHolder.origName.setVisibility(TextView.INVISIBLE);
		} else {
			viewHolder.origName.setText(name);
			viewHolder.origName.setVisibility(TextView.VISIBLE);
		}
		String city = origin.getCityState();
		if (TextUtils.isEmpty(city)) {
			viewHolder.origCity.setVisibility(TextView.INVISIBLE);
		} else {
			viewHolder.origCity.setText(city);
			viewHolder.origCity.setVisibility(TextView.VISIBLE);
		}

		// Now set destination airport data.
		Airport destination = thisItem.getDestinationAirport();
		// The code, name and city locals are reused for the destination, which the same
		// hide-or-show rule fills.
		code = destination.getFullCode();
		if (TextUtils.isEmpty(code)) {
			viewHolder.destCode.setVisibility(TextView.INVISIBLE);
		} else {
			viewHolder.destCode.setText(code);
			viewHolder.destCode.setVisibility(TextView.VISIBLE);
		}
		name = destination.getName();
		if (TextUtils.isEmpty(name)) {
			viewHolder.destName.setVisibility(TextView.INVISIBLE);
		} else {
			viewHolder.destName.setText(name);
			viewHolder.destName.setVisibility(TextView.VISIBLE);
		}
		city = destination.getCityState();
		if (TextUtils.isEmpty(city)) {
			viewHolder.destCity.setVisibility(TextView.INVISIBLE);
		} else {
			viewHolder.destCity.setText(city);
			viewHolder.destCity.setVisibility(TextView.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Holds the six text views of one row so that later binds skip findViewById.
	 */
	public static final class ViewHolder {
		public TextView destCity;
		public TextView destCode;
		public TextView destName;
		public TextView origCity;
		public TextView origCode;
		public TextView origName;
	}

}
