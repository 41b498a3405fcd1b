package com.pelrivan.android.liveFlightTracker.activities;

import android.os.Bundle;

import com.pelrivan.android.liveFlightTracker.R;

/**
 * The main screen, which the splash opens once start-up is done.
 */
public class MainActivity extends Hilt_MainActivity {
    public MainActivity() {
        super(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
