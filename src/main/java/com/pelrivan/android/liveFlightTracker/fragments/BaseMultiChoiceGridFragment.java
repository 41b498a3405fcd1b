/*
 * Base for the app's selectable grids. When the view is created it wires the swipe layout, the ad
 * view and the column count, and a long press switches the grid to multiple choice and starts a
 * support action mode. Subclasses fill mItems, set mAdapter and supply getItems, the loader and
 * the menu actions. New or emptied data reaches the adapter through showList and onLoaderReset.
 * onDestroyActionMode resets mActionMode, the checked positions and the choice mode together, and
 * a subclass that sets mObserver has it unregistered in onDestroy.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.BaseListAdapter;
import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;
import com.pelrivan.android.liveFlightTracker.widgets.GridFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of items with pull-to-refresh, an ad, a loader and multi-select: a long press starts an
 * action mode in which taps toggle items.
 */
public abstract class BaseMultiChoiceGridFragment extends GridFragment implements
        LoaderManager.LoaderCallbacks, SwipeRefreshLayout.OnRefreshListener, ActionMode.Callback {

    /**
     * Final, so it is cleared and refilled in place by showList and onLoaderReset rather than
     * replaced; anything holding this list sees the new contents.
     */
    public final ArrayList mItems = new ArrayList();
    public GridView mGridView;
    public SwipeRefreshLayout mSwipeLayout;
    public BaseListAdapter mAdapter;
    public ContentResolver mResolver;
    public AdViewLayout mAdViewLayout;
    public ContentObserver mObserver;
    public ActionMode mActionMode;
    /**
     * Recomputed by setGridColumns on view creation and on every configuration change; it is 1
     * until then.
     */
    public int mNumColumns = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the observer can be unregistered in onDestroy.
        mResolver = context.getContentResolver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mGrid comes from GridFragment. The alias must be set before setGridColumns below, which
        // calls mGridView.
        mGridView = mGrid;
        mSwipeLayout = view.findViewById(R.id.swipeContainer);
        mSwipeLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off here, so onRefresh only fires once something enables the
        // layout.
        mSwipeLayout.setEnabled(false);
        mAdViewLayout = view.findViewById(R.id.adview);
        setGridColumns(getResources().getConfiguration());
        mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // Only the first long press switches the grid to multiple choice and starts the
                // mode, which needs an AppCompatActivity host; later long presses only toggle.
                if (mActionMode == null) {
                    mGridView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                    ((AppCompatActivity) getActivity()).startSupportActionMode(BaseMultiChoiceGridFragment.this);
                }
                // The pressed item is toggled in either case, so the press that starts the mode
                // also checks its item. Returning true keeps the press from also counting as a
                // click.
                mGridView.setItemChecked(position, !mGridView.isItemChecked(position));
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        if (mObserver != null) {
            // Nulled after unregistering so a later pass skips it.
            mResolver.unregisterContentObserver(mObserver);
            mObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setGridColumns(newConfig);
    }

    /**
     * In the action mode a tap toggles the item, and unchecking the last one ends the mode.
     */
    @Override
    public void onGridItemClick(GridView g, View v, int position, long id) {
        // In multiple-choice mode the grid has already toggled the item before this runs, so a
        // count of 0 means the last checked item was just unchecked.
        if (mActionMode != null && mGridView.getCheckedItemCount() == 0) {
            mActionMode.finish();
        }
    }

    /**
     * Columns by screen width: above 960 dp three, above 640 dp two, else one.
     */
    public void setGridColumns(Configuration config) {
        // Both bounds are exclusive. For example, 700 dp gives 2, exactly 640 dp gives 1 and 961
        // dp gives 3.
        mNumColumns = config.screenWidthDp > 960 ? 3 : config.screenWidthDp > 640 ? 2 : 1;
        mGridView.setNumColumns(mNumColumns);
    }

    /**
     * Reloads the items; the subclasses say from where.
     */
    public void getItems() {
    }

    @Override
    public void onRefresh() {
        getItems();
    }

    /**
     * Shows the items, or the text emptyTextId when there are none, and stops the refresh spinner.
     */
    public void showList(List list, int emptyTextId) {
        // The elements of list are copied, so later changes to list don't reach the grid.
        mItems.clear();
        mItems.addAll(list);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        setEmptyText(getString(emptyTextId));
        // Also ends any refresh spinner started by a swipe.
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * These final bridges only cast and forward, so subclasses override the narrower
     * AsyncTaskLoader versions below.
     */
    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return onCreateLoader(id);
    }

    /**
     * The default creates no loader; a subclass that starts a loader must override it.
     */
    public AsyncTaskLoader onCreateLoader(int id) {
        return null;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // Every loader used here must be an AsyncTaskLoader, or this cast throws
        // ClassCastException.
        onLoadFinished((AsyncTaskLoader) loader, data);
    }

    public void onLoadFinished(AsyncTaskLoader loader, Object data) {
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        onLoaderReset((AsyncTaskLoader) loader);
    }

    /**
     * Drops the items when the loader's data is released, so the grid never shows rows from it.
     */
    public void onLoaderReset(AsyncTaskLoader loader) {
        mItems.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False: the menu is not changed after the mode is created.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing mActionMode lets the next long press start a new mode. The choices are cleared
        // before leaving multiple choice, and the redraw removes every checked look.
        mActionMode = null;
        mGridView.clearChoices();
        mGridView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        mAdapter.notifyDataSetChanged();
    }
}
