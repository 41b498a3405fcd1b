package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;

import java.util.ArrayList;

/**
 * Grid of airports: code and name of each AirportItem.
 */
public final class MyAirportsListAdapter extends BaseListAdapter {
    public final int mBitmapSize;

    public MyAirportsListAdapter(Context context, ArrayList objects, int bitmapSize) {
        super(context, objects);
        mBitmapSize = bitmapSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_airport, parent, false);
        }
        AirportItem airport = (AirportItem) mListItems.get(position);
        ((TextView) convertView.findViewById(R.id.code)).setText(airport.getFullCode());
        ((TextView) convertView.findViewById(R.id.name)).setText(airport.getName());
        return convertView;
    }
}
