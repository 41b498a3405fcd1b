/*
 * A settings screen that takes its inherited billing client and persistent logger from the
 * app-wide singleton component, then shows SettingsFragment in its settings container. inject has
 * to run before either field is read. Its flag turns every later call into a no-op, so the
 * instances first obtained stay for the activity's whole life. The fragment is added only when the
 * activity is first created, and the up arrow closes the screen rather than opening a parent
 * activity.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.os.Bundle;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.pelrivan.android.liveFlightTracker.fragments.SettingsFragment;

/**
 * The settings screen, opened from the main screen's drawer: hosts SettingsFragment.
 */
public class SettingsActivity extends BaseActivity {
    private boolean injected;

    @Override
    public void inject() {
        // inject only once, on the first context callback
        if (!injected) {
            injected = true;
            // The generated injector is cast to the activity component implementation to reach its
            // singleton component. Both providers come from that singleton component, so this
            // screen shares the same billing client and logger as every other screen that injects
            // them.
            SettingsActivity_GeneratedInjector injector = (SettingsActivity_GeneratedInjector) generatedComponent();
            DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC.ActivityCImpl) injector).singletonCImpl;
            billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
            logger = (PersistentLogger) singletonCImpl.providesPersistentLoggerProvider.get();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.title_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the up press as handled. Finishing returns to whichever activity
        // lies below this one in the task, not to a declared parent.
        finish();
        return true;
    }
}
