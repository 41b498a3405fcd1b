package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.BaseListAdapter;
import com.pelrivan.android.liveFlightTracker.widgets.GridFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's grids: a swipe-to-refresh grid of mItems with an empty-list text, loader
 * callbacks for subclasses that read the content provider, and a long press that starts a
 * multi-choice action mode.
 */
public abstract class BaseMultiChoiceGridFragment extends GridFragment
        implements LoaderManager.LoaderCallbacks, ActionMode.Callback, SwipeRefreshLayout.OnRefreshListener {

    public ContentResolver mResolver;
    public ContentObserver mObserver;
    public BaseListAdapter mAdapter;
    public final ArrayList mItems = new ArrayList();
    public ActionMode mActionMode;
    public SwipeRefreshLayout mSwipeLayout;
    public TextView mEmptyView;
    public int mNumColumns = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResolver = requireActivity().getContentResolver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = view.findViewById(R.id.grid);
        mEmptyView = view.findViewById(R.id.empty);
        mSwipeLayout = view.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setEnabled(false);
        mGridView.setOnItemClickListener((parent, v, position, id) -> onGridItemClick((GridView) parent, v, position, id));
        mGridView.setOnItemLongClickListener((parent, v, position, id) -> {
            // A long press starts the multi-choice mode with the pressed item checked.
            if (mActionMode == null && getActivity() instanceof AppCompatActivity) {
                mGridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                ((AppCompatActivity) getActivity()).startSupportActionMode(this);
            }
            mGridView.setItemChecked(position, !mGridView.isItemChecked(position));
            return true;
        });
        setGridColumns(getResources().getConfiguration());
        if (mListAdapter != null) {
            mGridView.setAdapter(mListAdapter);
        }
    }

    @Override
    public void onGridItemClick(GridView gridView, View view, int position, long id) {
        // Only reached in multi-choice mode: the grid has already toggled the item.
        if (mActionMode != null && mGridView.getCheckedItemCount() == 0) {
            mActionMode.finish();
        }
    }

    public void setGridColumns(Configuration config) {
        mNumColumns = Math.max(1, config.screenWidthDp / 400 + 1);
        if (mGridView != null) {
            mGridView.setNumColumns(mNumColumns);
        }
    }

    /**
     * Shows the given items; with none, the text emptyText says why.
     */
    public void showList(List list, int emptyText) {
        mItems.clear();
        if (list != null) {
            mItems.addAll(list);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mEmptyView != null) {
            mEmptyView.setText(emptyText);
            mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public abstract void getItems();

    @Override
    public void onRefresh() {
        getItems();
    }

    public abstract AsyncTaskLoader onCreateLoader(int id);

    public abstract void onLoadFinished(AsyncTaskLoader loader, Object data);

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return onCreateLoader(id);
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        onLoadFinished((AsyncTaskLoader) loader, data);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        onLoaderReset((AsyncTaskLoader) loader);
    }

    public void onLoaderReset(AsyncTaskLoader loader) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mActionMode = null;
        mGridView.clearChoices();
        mGridView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
