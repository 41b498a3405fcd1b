/*
 * Hosts the tabbed pages. On view creation it sets the action bar title and restores the last
 * selected tab from shared preferences; on stop it saves the current tab.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.SearchPagerAdapter;
import com.pelrivan.android.liveFlightTracker.persistent.DefaultMyPelriVanTab;

import io.heap.autocapture.capture.HeapInstrumentation;

public class MyPelriVanPagerFragment extends BaseViewPagerFragment {
    public DefaultMyPelriVanTab mDefaultTab;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.menu_my_pelrivan));
        this.mPagerAdapter = new SearchPagerAdapter(getResources().getStringArray(R.array.home_tab_titles), getChildFragmentManager(), 1);
        this.mViewPager.setAdapter(this.mPagerAdapter);
        // A limit of one less than the tab count keeps every page in memory, so switching tabs
        // never recreates one.
        this.mViewPager.setOffscreenPageLimit(this.mPagerAdapter.mTitles.length - 1);
        this.mTabs.setTabMode(getResources().getBoolean(R.bool.large_layout) ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        this.mDefaultTab = new DefaultMyPelriVanTab();
        this.mDefaultTab.mIndex = App.sPrefs.getInt("home_fragment_index", 0);
        // The stored index is capped at 2, so a saved value past the third tab opens the third.
        this.mViewPager.setCurrentItem(Math.min(2, this.mDefaultTab.mIndex));
    }

    @Override
    public final void onStop() {
        HeapInstrumentation.instrument_androidx_fragment_app_Fragment_onStop(this);
        this.mDefaultTab.mIndex = this.mViewPager.getCurrentItem();
        SharedPreferences.Editor edit = App.sPrefs.edit();
        edit.putInt("home_fragment_index", this.mDefaultTab.mIndex);
        // commit writes synchronously, so the index is stored before the fragment finishes
        // stopping.
        edit.commit();
        super.onStop();
    }
}
