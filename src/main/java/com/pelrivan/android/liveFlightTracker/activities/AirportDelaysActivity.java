/*
 * Hosts the airport-delays grid in a details layout with an action bar, adding a new
 * AirportDelaysGridFragment to the alt_details_frame container when the activity is first created.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.AirportDelaysGridFragment;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

public class AirportDelaysActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_actionbar);
		
	    FragmentManager fragMan = getSupportFragmentManager();
	    FragmentTransaction fragTransaction = fragMan.beginTransaction();

	    // Built on every creation, but attached only when there is no saved state; otherwise the
	    // fragment manager restores the earlier instance and this one is dropped.
	    AirportDelaysGridFragment gridFrag = new AirportDelaysGridFragment();

	    // added without a tag, on first creation only; after recreation the restored one is kept
	    if (savedInstanceState == null) {
	        fragTransaction.add(R.id.alt_details_frame, gridFrag);
	        fragTransaction.commit();
	    }
	}
}
