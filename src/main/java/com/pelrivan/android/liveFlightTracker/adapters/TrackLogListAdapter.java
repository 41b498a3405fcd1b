/*
 * Renders a flight's track log in a sticky-header list, one row per TrackLogEntry with its time,
 * position, heading, ground speed, altitude and climb rate. The StickyListHeaders library calls
 * getHeaderId to group adjacent rows and getHeaderView to draw the header over each group, which
 * here is keyed on the entry's facility name. Row and header views are reused through holders kept
 * in each view's tag. Two static formatters, shared by every instance, turn times and numbers into
 * text in the default locale.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.model.TrackLogEntry;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Provides views to populate a sticky-list with flight tracklog data.
 */
public final class TrackLogListAdapter
		extends BaseListAdapter
		implements StickyListHeadersAdapter  {

	/**
	 * Every item must be a TrackLogEntry, since the row, header and header-id methods all cast to
	 * it.
	 */
	public TrackLogListAdapter(Context context, ArrayList<?> listItems) {
		super(context, listItems);
	}

	/**
	 * Return the hash of the station name as the header ID, or 0 when the
	 * entry has no station name.
	 */
	@Override
	public long getHeaderId(int position) {
		// Entries with the same facility name get the same id, so adjacent ones share one header.
		// All entries with a null or empty name share id 0.
		String station = ((TrackLogEntry) mListItems.get(position))
				.getFacilityName();
		if (TextUtils.isEmpty(station)) {
			return 0;
		}
		return station.hashCode();
	}
	
	/**
	 * Generates a header view for a list item.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder viewHolder;
		// The tag is checked as well, so a reused view without a holder is inflated anew rather
		// than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mInflater.inflate(R.layout.sticky_header, parent, false);
			viewHolder = new HeaderViewHolder();
			viewHolder.station = convertView.findViewById(R.id.station);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) convertView.getTag();
		}
		final TextView station = viewHolder.station;
		// Entries without a name still get a header, and a null name shows as empty text.
		station.setText(((TrackLogEntry) mListItems.get(position))
				.getFacilityName());
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows reuse a recycled view when given one, and build the holder only on a freshly
		// inflated view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_track_log,
					parent, false);
		}

		// Check to see if we already created a view holder for this convertView
		ViewHolder viewHolder;
		if (convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			viewHolder.time = convertView.findViewById(R.id.time);
			viewHolder.lat = convertView.findViewById(R.id.lat);
			viewHolder.lon = convertView.findViewById(R.id.lon);
			viewHolder.heading = convertView.findViewById(R.id.course);
			viewHolder.groundSpeed = convertView
					.findViewById(R.id.groundspeed);
			viewHolder.altitude = convertView.findViewById(R.id.altitude);
			viewHolder.rate = convertView.findViewById(R.id.rate);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Get the tracklog entry.
		TrackLogEntry thisItem = (TrackLogEntry) mListItems.get(position);

		// Populate the time.
		final Date date = new Date(thisItem.getTimestamp().getEpoch() * 1000L);
		// Epoch seconds are multiplied by 1000 because Date takes milliseconds. The pattern hh:mm
		// a gives a 12-hour time such as 02:05 PM.
		viewHolder.time.setText(dateFormatter.format(date));

		// Populate the position.
		viewHolder.lat.setText(String.format("%3.3f",
				thisItem.getLatitude()));
		// %3.3f keeps three decimals, so 37.61894 shows as 37.619. The width 3 is only a minimum
		// and never cuts digits, and the default locale may use a comma as the decimal separator.
		viewHolder.lon.setText(String.format("%3.3f",
				thisItem.getLongitude()));

		// Populate the attributes.
		viewHolder.heading.setText(String.format("%d\u00b0",
				thisItem.getHeading()));
		// A zero or negative speed leaves the field blank rather than showing 0. setText(null)
		// also clears text left in a recycled row. Positive values get grouping, so 1250 shows as
		// 1,250 in an English locale.
		int knots = thisItem.getGroundspeed();
		if (knots > 0) {
			viewHolder.groundSpeed.setText(commaFormatter
					.format(knots));
		} else {
			viewHolder.groundSpeed.setText(null);
		}
		// The stored altitude is multiplied by 100 to get feet, so 350 becomes 35000 and shows as
		// 35,000.
		int feet = thisItem.getAltitude() * 100;
		if (feet > 0) {
			viewHolder.altitude.setText(commaFormatter.format(feet));
		} else {
			viewHolder.altitude.setText(null);
		}
		// Only a positive rate is shown, so level flight and a negative rate both leave the field
		// blank.
		int fpm = thisItem.getFpm();
		if (fpm > 0) {
			viewHolder.rate.setText(commaFormatter.format(fpm));
		} else {
			viewHolder.rate.setText(null);
		}
		
		// Use alternating background colors.
		if (position % 2 == 1) {
			// Odd positions get the b drawable and even ones the a drawable. The background is set
			// on every bind because a recycled row keeps whatever background it had before.
			convertView.setBackgroundResource(R.drawable.list_selector_holo_light_b); 
		} else {
			convertView.setBackgroundResource(R.drawable.list_selector_holo_light_a); 
		} 

		return convertView;
	}

	public static final class HeaderViewHolder {
		public TextView station;
	}

	public static final class ViewHolder {
		public TextView altitude;
		public TextView groundSpeed;
		public TextView heading;
		public TextView lat;
		public TextView lon;
		public TextView rate;
		public TextView time;
	}

	/* Static member variables */

	public static final NumberFormat commaFormatter =
			NumberFormat.getInstance();
	/**
	 * Both formatters are static, so every adapter instance shares them and they keep the default
	 * locale in effect when the class loaded.
	 */
	public static final SimpleDateFormat dateFormatter =
			new SimpleDateFormat("hh:mm a", Locale.getDefault());

}
