/*
 * Hosts the search tabs. When the view is created, it sets the action bar title, builds a
 * SearchPagerAdapter from the search_tab_titles array, keeps every page alive offscreen and starts
 * listening for tab changes. Selecting a tab records its position in the static sCurrentPage and
 * hides the soft keyboard.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.SearchPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class SearchPagerFragment extends BaseViewPagerFragment implements TabLayout.OnTabSelectedListener {

    public InputMethodManager mImm;

    /**
     * Because this is static, the last selected tab position is shared by all instances and
     * outlives any single fragment.
     */
    public static int sCurrentPage;

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        sCurrentPage = tab.getPosition();

        mImm.hideSoftInputFromWindow(mTabs.getWindowToken(), 0);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.text_search));

        getActivity().invalidateOptionsMenu();

        String[] titles = getResources().getStringArray(R.array.search_tab_titles);

        mPagerAdapter = new SearchPagerAdapter(titles, getChildFragmentManager(), 0);

        mViewPager.setAdapter(mPagerAdapter);

        // A limit of the title count minus one keeps every other page in memory; with 3 tabs the
        // limit is 2, so both unselected pages stay alive.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.mTitles.length - 1);

        mImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mTabs.setTabMode(getResources().getBoolean(R.bool.large_layout) ?
                TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        // The listener is added only after mImm is set, because onTabSelected calls it.
        mTabs.addOnTabSelectedListener(this);
    }
}
