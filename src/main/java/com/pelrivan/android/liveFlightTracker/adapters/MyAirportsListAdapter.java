package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.Airport;

import java.util.ArrayList;

/**
 * Airport cards (saved airports, airport searches, delayed airports): name, city and code.
 * mBitmapSize is the size of the card's map picture.
 */
public final class MyAirportsListAdapter extends BaseListAdapter {
    public final int mBitmapSize;

    public MyAirportsListAdapter(Context context, ArrayList listItems, int bitmapSize) {
        super(context, listItems);
        mBitmapSize = bitmapSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_airport, parent, false);
        }
        Airport airport = (Airport) mListItems.get(position);
        // A saved search holds only the airport's id until it is read from the database.
        if (airport.getCode() == null) {
            airport.retrieve(mResolver);
        }
        ((TextView) convertView.findViewById(R.id.airport_name)).setText(airport.getName());
        ((TextView) convertView.findViewById(R.id.city)).setText(airport.getCityState());
        ((TextView) convertView.findViewById(R.id.code)).setText(airport.getCode());
        return convertView;
    }
}
