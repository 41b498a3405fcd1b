package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the app's grid and list adapters: holds the shown items and what the rows need to bind
 * them (inflater, resources, content resolver).
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public final Context mContext;
    public final LayoutInflater mInflater;
    public final Resources mResources;
    public final ContentResolver mResolver;
    public ArrayList mListItems;

    public BaseListAdapter(Context context, ArrayList objects) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResources = context.getResources();
        mResolver = context.getContentResolver();
        mListItems = objects;
    }

    @Override
    public int getCount() {
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
