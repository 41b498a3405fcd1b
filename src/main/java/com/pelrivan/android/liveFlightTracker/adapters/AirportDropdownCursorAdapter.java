package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.content.AirportSearches;
import com.pelrivan.android.liveFlightTracker.model.Airport;

/**
 * Cursor adapter showing airport results in the autocomplete dropdowns, as "Name (CODE)".
 */
public final class AirportDropdownCursorAdapter extends CursorAdapter {

    public AirportDropdownCursorAdapter(Context context) {
        super(context, null, false);
    }

    public static String getAirportString(Airport airport) {
        String name = airport.getName();
        String code = airport.getFullCode();
        return (name == null || name.isEmpty()) ? code : name + " (" + code + ")";
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_airport, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Airport airport = new Airport();
        airport.fromCursor(cursor);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getAirportString(airport));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        Airport airport = new Airport();
        airport.fromCursor(cursor);
        // Underlined, so that UnderlineSpanRemovingTextWatcher clears the whole pick on a delete.
        SpannableStringBuilder label = new SpannableStringBuilder(getAirportString(airport));
        if (label.length() > 0) {
            label.setSpan(new UnderlineSpan(), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return label;
    }

    /**
     * Records a picked airport among the recent airport searches.
     */
    public void cacheTerm(Airport airport) {
        if (airport.getId() == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("fk_airport_id", airport.getId());
        cv.put("timestamp", System.currentTimeMillis() / 1000);
        mContext.getContentResolver().insert(AirportSearches.CONTENT_URI, cv);
    }
}
