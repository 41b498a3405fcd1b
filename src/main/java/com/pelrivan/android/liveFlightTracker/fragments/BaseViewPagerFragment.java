package com.pelrivan.android.liveFlightTracker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.adapters.BaseFragmentPagerAdapter;

/**
 * Base of the tabbed screens: a tab strip over a view pager; subclasses set mPagerAdapter on
 * mViewPager after this onViewCreated.
 */
public abstract class BaseViewPagerFragment extends Fragment {
    public BaseFragmentPagerAdapter mPagerAdapter;
    public ViewPager mViewPager;
    public TabLayout mTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.pager);
        mTabs = view.findViewById(R.id.tabs);
        // The tabs follow the adapter the subclass sets next.
        mTabs.setupWithViewPager(mViewPager);
    }
}
