/*
 * Screen that hosts LoginFragment. The constructor registers a context-available listener, and
 * that listener runs inject, which takes billingClient and logger from the singleton component.
 * onCreate then sets the layout and, on a fresh start only, adds the fragment into its frame.
 */
package com.pelrivan.android.liveFlightTracker.login;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC.ActivityCImpl;
import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC.SingletonCImpl;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.BaseActivity;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;

import io.heap.autocapture.notification.capture.HeapInstrumentation;

public final class LoginActivity extends BaseActivity {

    /**
     * Guards inject so the providers are read at most once per activity instance.
     */
    public boolean injected = false;

    public LoginActivity() {
        // The listener fires from within the androidx onCreate chain, so the fields are set before
        // setContentView runs.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    public void onContextAvailable(@NonNull Context context) {
                        inject();
                    }
                });
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            LoginActivity_GeneratedInjector loginActivityGeneratedInjector = ((LoginActivity_GeneratedInjector) this.generatedComponent());
            // The component returned by generatedComponent is also an ActivityCImpl, and that cast
            // gives access to its singleton component's providers.
            SingletonCImpl singletonCImpl = ((ActivityCImpl) loginActivityGeneratedInjector).singletonCImpl;
            billingClient = ((MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get());
            logger = ((PersistentLogger) singletonCImpl.providesPersistentLoggerProvider.get());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The Heap autocapture hook runs before super.onCreate.
        HeapInstrumentation.capture_android_app_Activity_onCreate(this);
        super.onCreate(bundle);
        FragmentTransaction transaction;

        // This layout supplies the alt_details_frame container that the transaction below targets.
        setContentView(R.layout.activity_details_actionbar);
        if (bundle == null) {
            transaction = getSupportFragmentManager().beginTransaction();

            // Adds a new fragment only on a fresh create, not after recreation from a saved bundle,
            // with no tag.
            transaction.add(R.id.alt_details_frame, new LoginFragment(), null);
            transaction.commit();
        }
    }
}
