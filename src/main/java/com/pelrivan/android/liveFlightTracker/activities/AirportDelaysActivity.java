package com.pelrivan.android.liveFlightTracker.activities;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManagerImpl;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.AirportDelaysGridFragment;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

/**
 * Hosts the airport delays grid fragment in the shared details layout.
 */
public class AirportDelaysActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_actionbar);
		
	    FragmentManagerImpl fragMan = getSupportFragmentManager();
	    BackStackRecord fragTransaction = new BackStackRecord(fragMan);

	    AirportDelaysGridFragment gridFrag = new AirportDelaysGridFragment();

	    // op 1 adds the fragment without a tag
	    fragTransaction.doAddOp(R.id.alt_details_frame, gridFrag, null, 1);
	    fragTransaction.commit();
	}
}
