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

		// Adds a new fragment on every onCreate, including recreation from saved state.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.alt_details_frame, new LoginFragment())
				.commit();

    }
}
