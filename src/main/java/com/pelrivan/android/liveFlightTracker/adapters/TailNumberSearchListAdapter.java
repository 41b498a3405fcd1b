/*
 * Lists saved tail-number searches, one recycled row per item, each showing only the tail number.
 * Every list item must be a TailNumberSearchItem, or the cast in getView throws
 * ClassCastException.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.model.TailNumberSearchItem;

import java.util.ArrayList;

/**
 * Saved tail-number searches, newest first, by tail number.
 */
public final class TailNumberSearchListAdapter extends BaseListAdapter {
    public String mGate;
    public String mTerminal;
    public String mDeparts;
    public String mArrives;
    public String mNear;
    public String mDeparted;
    public String mArrived;
    public RequestManager requestManager;
    public boolean mUpdateAsync;

    public TailNumberSearchListAdapter(Context context, ArrayList listItems) {
        super(context, listItems);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convert view is reused as it is, and because no holder is kept, the title view is
        // found by id on every bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tail_number_search, parent, false);
        }
        // Rows follow the order of the owner's list; the adapter itself does not sort.
        TailNumberSearchItem item = (TailNumberSearchItem) mListItems.get(position);
        ((TextView) convertView.findViewById(R.id.flight_name)).setText(item.getTailNumber());
        return convertView;
    }
}
