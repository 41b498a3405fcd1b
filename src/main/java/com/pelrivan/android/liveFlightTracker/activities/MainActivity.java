package com.pelrivan.android.liveFlightTracker.activities;

import android.os.Bundle;

import androidx.appcompat.view.ActionMode;

import com.pelrivan.android.liveFlightTracker.R;

/**
 * The main screen, which the splash opens once start-up is done.
 */
public class MainActivity extends BaseActivity {
    /**
     * The action mode a list screen started, shared so the activity can end it.
     */
    public ActionMode mActionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
