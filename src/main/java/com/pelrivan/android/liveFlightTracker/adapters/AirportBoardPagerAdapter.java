/*
 * Creates and caches one board fragment per tab, built from mBoards. mBoards must be set before
 * any page is requested.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrivan.android.liveFlightTracker.fragments.AirportBoardGridFragment;
import com.pelrivan.android.liveFlightTracker.mapi.model.AirportBoardsStruct;

public final class AirportBoardPagerAdapter extends BaseFragmentPagerAdapter {

	public AirportBoardsStruct mBoards;

	public AirportBoardPagerAdapter(String[] titles, FragmentManager fm) {
		super(titles, fm);
	}

	@Override
	public Fragment getItem(int position) {
		AirportBoardGridFragment fragment = (AirportBoardGridFragment) mFragments
				.get(position);
		int numTabs = mTitles.length;

		if (fragment == null) {
			fragment = new AirportBoardGridFragment();
			// The tab count picks the mapping. With two tabs, page 0 merges enroute with arrivals
			// and page 1 merges departures with scheduled. Otherwise pages 0–3 show enroute,
			// arrivals, departures and scheduled. Any other position gets an empty fragment.
			switch (position) {
			case 0:
				if (numTabs == 2) {
					fragment.combineBoards(mBoards.getEnroute(),
							mBoards.getArrivals(), true);
				} else {
					fragment.setBoard(mBoards.getEnroute());
				}
				break;
			case 1:
				if (numTabs == 2) {
					fragment.combineBoards(mBoards.getDepartures(),
							mBoards.getScheduled(), false);
				} else {
					fragment.setBoard(mBoards.getArrivals());
				}
				break;
			case 2:
				fragment.setBoard(mBoards.getDepartures());
				break;
			case 3:
				fragment.setBoard(mBoards.getScheduled());
				break;
			}
			// Cached fragments are returned as they are, so later changes to mBoards don't reach
			// pages already built.
			mFragments.put(position, fragment);
		}
		return fragment;
	}

}
