/*
 * Supplies the pages of a ViewPager whose set depends on the kind given at construction. Kind 0
 * gives five search pages (omni, flight number, tail number, routes, airport), and any other value
 * gives three grids of the user's aircraft, airports and alerts. getItem creates each page's
 * fragment on first request and stores it in the inherited mFragments cache under its position, so
 * later requests for the same position return that instance. The titles go to the base class
 * unchanged.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrivan.android.liveFlightTracker.fragments.AirportSearchFragment;
import com.pelrivan.android.liveFlightTracker.fragments.FlightNumberSearchFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyAircraftGridFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyAirportsGridFragment;
import com.pelrivan.android.liveFlightTracker.fragments.MyAlertsGridFragment;
import com.pelrivan.android.liveFlightTracker.fragments.OmniSearchFragment;
import com.pelrivan.android.liveFlightTracker.fragments.RoutesSearchFragment;
import com.pelrivan.android.liveFlightTracker.fragments.TailNumberSearchFragment;

/**
 * This adapter class holds the fragments that are currently in the ViewPager
 * and populates the ViewPager with the appropriate fragments whenever asked.
 */
public final class SearchPagerAdapter 
	extends BaseFragmentPagerAdapter {

	/**
	 * The kind is fixed for the adapter's life; only the value of SEARCH is treated specially, and
	 * every other value selects the personal-data pages.
	 */
	public SearchPagerAdapter(String[] titles, FragmentManager fm, int kind) {
		super(titles, fm);
		
		mKind = kind;
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment;

		switch (mKind) {
		
		case SEARCH:

			// A null entry means this position has not been created yet.
			fragment = (Fragment) mFragments.get(i);
			if (fragment == null) {
				// Only positions 0 to 4 map to a page in the search branch.
				switch (i) {
				case 0:
					fragment = new OmniSearchFragment();
					break;

				case 1:
					fragment = new FlightNumberSearchFragment();
					break;

				case 2:
					fragment = new TailNumberSearchFragment();
					break;
					
				case 3:
					fragment = new RoutesSearchFragment();
					break;

				case 4:
					fragment = new AirportSearchFragment();
					break;
				}
				// Caching the new fragment means the switch builds each position once; a later
				// call with the same i takes the cached fragment.
				mFragments.put(i, fragment);
			}
			break;
		
		// Any other class id shows the user's own data.
		default:

			fragment = (Fragment) mFragments.get(i);
			if (fragment == null) {
				// Only positions 0 to 2 map to a page in this branch.
				switch (i) {
				case 0:
					fragment = new MyAircraftGridFragment();
					break;
					
				case 1:
					fragment = new MyAirportsGridFragment();
					break;
					
				case 2:
					fragment = new MyAlertsGridFragment();
					break;
				}
				mFragments.put(i, fragment);
			}
			break;
		}

		return fragment;
	}
	
	/* Member variables */
	
	private final int mKind;
	
	/**
	 * Callers pass 0 as kind to get the search pages.
	 */
	private static final int SEARCH			= 0;

}
