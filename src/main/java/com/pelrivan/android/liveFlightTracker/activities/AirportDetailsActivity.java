/*
 * Shows one airport's detail pager. Injection runs once from a context-available callback, which
 * takes the billing client and persistent logger from the app's singleton component. On a first
 * creation the airport is taken out of the shared in-memory cache. It is then handed, with the
 * intent's start page, to an AirportDetailPagerFragment placed in the details frame and tagged by
 * the airport code.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.pelrivan.android.liveFlightTracker.fragments.AirportDetailPagerFragment;
import com.pelrivan.android.liveFlightTracker.model.AirportItem;
import com.pelrivan.android.liveFlightTracker.model.InMemoryCache;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

public class AirportDetailsActivity extends BaseActivity {

	/**
	 * Guards inject so that repeated context-available callbacks assign the dependencies only
	 * once.
	 */
	public boolean injected = false;

	public AirportDetailsActivity() {
		// Registered in the constructor so the callback fires during super.onCreate, and the
		// inherited billingClient and logger fields are set by the time it returns.
		addOnContextAvailableListener(context -> inject());
	}

	@Override
	public final void inject() {
		if(!injected) {
			injected = true;
			// Reaches the singleton component through the activity's generated component, then
			// pulls each dependency from its provider.
			DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC.ActivityCImpl) (AirportDetailsActivity_GeneratedInjector) generatedComponent()).singletonCImpl;
			billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
			logger = (PersistentLogger) singletonCImpl.providesPersistentLoggerProvider.get();
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_actionbar);
		ActionBar actionBar = getSupportActionBar();
		if(null != actionBar) {
			actionBar.setElevation(0);
		}

		// Skip all this stuff if Activity is being recreated
		if(null == savedInstanceState)
		{
			Intent intent = getIntent();
			
			//read the airport from the in-memory cache
			AirportItem airport = (AirportItem) InMemoryCache.extra.remove("airport_extra");
	
			// With no cached airport the frame stays empty.
			if (null == airport) {
				return;
			}
	
	        AirportDetailPagerFragment adpf = new AirportDetailPagerFragment();
	        adpf.setAirportItem(airport);
	        // Defaults to page 0 when the intent carries no start page.
	        adpf.setStartPage(intent.getIntExtra("startpage", 0));
	
			// Add the fragment to the activity
		    FragmentManager fragMan = getSupportFragmentManager();
		    FragmentTransaction fragTransaction = fragMan.beginTransaction();
		    // Tagged with the airport code so the fragment can be looked up by it.
		    fragTransaction.replace(R.id.alt_details_frame, adpf, airport.getCode());
			fragTransaction.commitAllowingStateLoss();
		}
	}
}
