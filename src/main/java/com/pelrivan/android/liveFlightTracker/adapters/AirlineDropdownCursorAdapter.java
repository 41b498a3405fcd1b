/*
 * Turns a cursor of airline rows into autocomplete dropdown items. newView inflates a row and
 * stores its views in a holder kept in the view's tag. bindView reads the cursor's current row
 * into an Airline and fills in the icon and label. convertToString produces the underlined text
 * that goes into the field when an item is picked. getAirlineString builds the label that both of
 * them use.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.fragment.app.FragmentActivity;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.Airline;

import io.heap.autocapture.capture.HeapInstrumentation;

/**
 * Cursor Adapter to display Airline results in the autocomplete.
 *
 */
public final class AirlineDropdownCursorAdapter
		extends
			CursorAdapter {

	public final Resources mResources;

	/**
	 * Builds "name (code)" and drops any empty part. For example, name "N" with code "C" gives "N
	 * (C)", code alone gives "(C)", and neither gives "". The space is added only when a name
	 * comes before the code.
	 */
	public static String getAirlineString(Airline airline) {
		StringBuilder airlineStr = new StringBuilder();
		String name = airline.getName();
		if (!TextUtils.isEmpty(name))
			airlineStr.append(name);
		String icao = airline.getFullCode();
		if (!TextUtils.isEmpty(icao)) {
			if (airlineStr.length() > 0)
				airlineStr.append(" ");
			airlineStr.append("(").append(icao).append(")");
		}
		return airlineStr.toString();
	}

	public AirlineDropdownCursorAdapter(FragmentActivity activity) {
		// Starts with no cursor and with auto-requery off, so no rows appear until a cursor is
		// supplied later.
		super(activity, null, false);
		mResources = activity.getResources();
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflate the view
		final LayoutInflater inflater = LayoutInflater.from(context);
		// The row is inflated without being attached to parent, because the list view attaches it
		// itself.
		final View view = inflater.inflate(R.layout.item_airline, parent, false);
		final AirlineDropdownCursorAdapter$ViewHolder vh = new AirlineDropdownCursorAdapter$ViewHolder();
		vh.icon1 = view.findViewById(android.R.id.icon1);
		vh.text1 = view.findViewById(android.R.id.text1);
		// bindView reads the holder back from this tag, so recycled rows skip the findViewById
		// lookups.
		view.setTag(vh);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Update the view with the cursor contents
		final AirlineDropdownCursorAdapter$ViewHolder vh = (AirlineDropdownCursorAdapter$ViewHolder) view.getTag();
		// A fresh Airline is built on every bind from the cursor's current row, which the caller
		// has already positioned.
		final Airline airline = new Airline();
		airline.fromCursor(cursor);
		vh.icon1.setImageResource(airline.getIconResource(mResources));
		HeapInstrumentation.suppress_android_widget_TextView_setText(vh.text1, getAirlineString(airline));
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		// Generates descriptive text for each cursor item
		final Airline airline = new Airline();
		airline.fromCursor(cursor);
		SpannableStringBuilder label = new SpannableStringBuilder(
				getAirlineString(airline));
		int len = label.length();
		// An empty label gets no underline span.
		if (len > 0)
			label.setSpan(new UnderlineSpan(), 0, len,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return label;
	}

}
