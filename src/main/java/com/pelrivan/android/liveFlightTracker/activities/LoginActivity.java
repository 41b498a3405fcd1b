package com.pelrivan.android.liveFlightTracker.activities;

import android.os.Bundle;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.fragments.LoginFragment;

/**
 * Hosts a LoginFragment in the shared details layout.
 */
public class LoginActivity extends Hilt_LoginActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_actionbar);

		// Adds a new fragment only on first creation; on recreation the restored one is kept.
		if (savedInstanceState == null) {
		getSupportFragmentManager().beginTransaction()
				.add(R.id.alt_details_frame, new LoginFragment())
				.commit();
		}

    }
}
