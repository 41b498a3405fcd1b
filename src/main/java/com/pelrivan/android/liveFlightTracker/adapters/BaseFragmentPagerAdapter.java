/*
 * A base pager whose page count and tab titles both come from one titles array. A subclass must
 * build its pages in the same order as the titles, so that position n shows the page for title n.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.util.SparseArray;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter with one page per title; subclasses build each page once and keep it in
 * mFragments.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    public final String[] mTitles;
    public final SparseArray mFragments = new SparseArray();

    public BaseFragmentPagerAdapter(String[] titles, FragmentManager fm) {
        // With this behavior only the page on screen reaches the resumed state; neighbouring pages
        // the pager keeps alive stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
