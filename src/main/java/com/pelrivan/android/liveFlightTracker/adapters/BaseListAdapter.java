/*
 * A shared base for the app's list and grid adapters. It holds the owner's item list by reference,
 * so the owner's changes appear after a data-set notification. It also keeps the inflater,
 * resources and content resolver that subclasses use in getView.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the app's grid and list adapters: shows the items of a list that its owner fills, and
 * keeps the inflater and content resolver the rows need.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public final Context mContext;
    public final LayoutInflater mInflater;
    public final android.content.res.Resources mResources;
    public final ContentResolver mResolver;
    public ArrayList mListItems;

    public BaseListAdapter(Context context, ArrayList listItems) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mResolver = context.getContentResolver();
        mListItems = listItems;
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions rather than stable per-item ids, so an item's id changes when items
        // before it are added or removed.
        return position;
    }
}
