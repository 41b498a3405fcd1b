/*
 * Inflates a shared layout holding a view pager and a tab strip and links the two, so the tabs
 * follow whatever adapter a subclass later sets on the pager.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.BaseFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * Tabs over a view pager; subclasses set the pager adapter in onViewCreated after calling super.
 */
public abstract class BaseViewPagerFragment extends Fragment {
    public ViewPager mViewPager;
    public TabLayout mTabs;
    public BaseFragmentPagerAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.pager);
        mTabs = view.findViewById(R.id.tabs);
        // The tabs are linked before any adapter exists, so they are built from the adapter's page
        // titles once the subclass sets it.
        mTabs.setupWithViewPager(mViewPager);
    }
}
