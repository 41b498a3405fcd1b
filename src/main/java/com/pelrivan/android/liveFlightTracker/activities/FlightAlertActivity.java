/*
 * Shows a flight alert in a FlightAlertFragment inside the details frame, reading the MyAlertItem
 * and channel statuses from the intent extras. Each onCreate replaces the frame content, including
 * after recreation. A new intent delivered to a running instance swaps in a fragment for the new
 * alert and records the change on the back stack.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.FlightAlertFragment;
import com.pelrivan.android.liveFlightTracker.model.MyAlertItem;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

import java.util.ArrayList;

public class FlightAlertActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_actionbar);
    	
        Intent intent = getIntent();
        MyAlertItem alert = intent.getParcelableExtra("alert_extra");
        ArrayList channelStatuses = intent.getParcelableArrayListExtra("channel_statuses");
        
        FlightAlertFragment gridFrag = new FlightAlertFragment();
        gridFrag.mFlightAlert = alert;
        gridFrag.mChannelStatuses = channelStatuses;
        String alertId = alert.getIdent();
        
	    FragmentManager fragMan = getSupportFragmentManager();
	    FragmentTransaction fragTransaction = fragMan.beginTransaction();
	    // Tagged with the alert's ident so the fragment can be found by it.
	    fragTransaction.replace(R.id.alt_details_frame, gridFrag, alertId);
	    fragTransaction.commitAllowingStateLoss();
	}
	
	@Override
	public final void onNewIntent(Intent intent) {
        HeapInstrumentation.capture_android_app_Activity_onNewIntent(this, intent);
        MyAlertItem alert = intent.getParcelableExtra("alert_extra");
        
        FlightAlertFragment gridFrag = new FlightAlertFragment();
        gridFrag.mFlightAlert = alert;
        String alertId = alert.getIdent();
        
	    FragmentManager fragMan = getSupportFragmentManager();
	    FragmentTransaction fragTransaction = fragMan.beginTransaction();

	    fragTransaction.replace(R.id.alt_details_frame, gridFrag, alertId);
	    // Back-stack entry named by the ident, so back returns to the alert shown before.
	    fragTransaction.addToBackStack(alertId);
	    fragTransaction.commitAllowingStateLoss();
	}
}
