/*
 * Inflates a fixed layout and finds its GridView lazily in ensureGrid(), which onViewCreated
 * calls. The adapter is kept in mGridAdapter, so it can be set before the view exists and is
 * applied once the grid is found. onDestroyView drops the view references but keeps the adapter.
 * Taps reach onGridItemClick, which subclasses override.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelrivan.android.liveFlightTracker.R;

/**
 * A ListFragment for a GridView: finds the grid (id grid) and its empty text (id empty) in the
 * subclass's layout, hands it the adapter and reports taps to onGridItemClick.
 */
public class GridFragment extends Fragment {
    public GridView mGrid;
    public TextView mEmptyText;
    public ListAdapter mGridAdapter;

    private final AdapterView.OnItemClickListener mOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            onGridItemClick((GridView) parent, v, position, id);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grid_ad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureGrid();
    }

    @Override
    public void onDestroyView() {
        // Cleared so that ensureGrid looks the views up again in the next view instead of holding
        // the destroyed ones.
        mGrid = null;
        mEmptyText = null;
        super.onDestroyView();
    }

    /**
     * A tap on a grid cell; does nothing here.
     */
    public void onGridItemClick(GridView g, View v, int position, long id) {
    }

    public void setListAdapter(ListAdapter adapter) {
        mGridAdapter = adapter;
        if (mGrid != null) {
            mGrid.setAdapter(adapter);
        }
    }

    public void setEmptyText(CharSequence text) {
        // Throws IllegalStateException when no view exists, before the view is created or after it
        // is destroyed.
        ensureGrid();
        if (mEmptyText != null) {
            mEmptyText.setText(text);
        }
    }

    public void ensureGrid() {
        if (mGrid != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            throw new IllegalStateException("Content view not yet created");
        }
        // The layout must contain R.id.grid; without it, the setEmptyView and
        // setOnItemClickListener calls below throw NullPointerException.
        mGrid = root.findViewById(R.id.grid);
        mEmptyText = root.findViewById(R.id.empty);
        // The empty text is optional. When present, the grid shows it while the adapter has no
        // items.
        if (mEmptyText != null) {
            mGrid.setEmptyView(mEmptyText);
        }
        mGrid.setOnItemClickListener(mOnClickListener);
        if (mGridAdapter != null) {
            mGrid.setAdapter(mGridAdapter);
        }
    }
}
