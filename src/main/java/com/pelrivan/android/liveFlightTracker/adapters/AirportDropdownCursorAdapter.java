/*
 * Backs the airport pickers' autocomplete dropdowns. It starts with no cursor, so it shows nothing
 * until one is set. Each dropdown row, and the text placed in the field after a pick, is built
 * from an Airport read from the cursor's current row and labelled by getAirportString, so the list
 * and the field always agree. Only the copy placed in the field is underlined. cacheTerm inserts a
 * picked airport into the airport-searches provider.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.Airport;

/**
 * Airports matching the typed text, for the airport pickers' dropdowns; the row id is the
 * airport's database id.
 */
public final class AirportDropdownCursorAdapter extends CursorAdapter {

    /**
     * "Name (CODE)", skipping whichever is empty.
     */
    public static String getAirportString(Airport airport) {
        // With name "Heathrow" and code "LHR" the label is "Heathrow (LHR)". With only the code it
        // is "(LHR)", and with neither it is an empty string.
        StringBuilder label = new StringBuilder();
        if (!TextUtils.isEmpty(airport.getName())) {
            label.append(airport.getName());
        }
        String code = airport.getCode();
        if (!TextUtils.isEmpty(code)) {
            if (label.length() > 0) {
                label.append(" ");
            }
            label.append("(").append(code).append(")");
        }
        return label.toString();
    }

    public AirportDropdownCursorAdapter(Context context) {
        // With no cursor and flags 0 there is no automatic requery and no content observer, so the
        // rows change only when a new cursor is set.
        super(context, null, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_airport_dropdown, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // A fresh Airport on each bind reads the columns of whatever row the adapter has already
        // moved the cursor to.
        Airport airport = new Airport();
        airport.fromCursor(cursor);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getAirportString(airport));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        Airport airport = new Airport();
        airport.fromCursor(cursor);
        SpannableStringBuilder label = new SpannableStringBuilder(getAirportString(airport));
        // The empty label is skipped because Android rejects a zero-length span marked exclusive
        // on both ends.
        if (label.length() > 0) {
            label.setSpan(new UnderlineSpan(), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return label;
    }

    /**
     * Records a picked airport among the recent airport searches.
     */
    public void cacheTerm(Airport airport) {
        // Without a database id there is nothing to link the search row to, so nothing is
        // inserted.
        if (airport.getId() == null) {
            return;
        }
        android.content.ContentValues cv = new android.content.ContentValues();
        cv.put("fk_airport_id", airport.getId());
        // Stored in whole seconds: 12345678 ms becomes 12345.
        cv.put("timestamp", System.currentTimeMillis() / 1000);
        mContext.getContentResolver().insert(com.pelrivan.android.liveFlightTracker.content.AirportSearches.CONTENT_URI, cv);
    }
}
