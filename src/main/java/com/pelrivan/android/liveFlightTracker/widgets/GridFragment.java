package com.pelrivan.android.liveFlightTracker.widgets;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.fragment.app.Fragment;

/**
 * A fragment showing a grid of items: the grid counterpart of ListFragment.
 */
public abstract class GridFragment extends Fragment {
    public GridView mGridView;
    public ListAdapter mListAdapter;

    public void setListAdapter(ListAdapter adapter) {
        mListAdapter = adapter;
        if (mGridView != null) {
            mGridView.setAdapter(adapter);
        }
    }

    /**
     * Called when an item of the grid is tapped.
     */
    public void onGridItemClick(GridView gridView, View view, int position, long id) {
    }
}
