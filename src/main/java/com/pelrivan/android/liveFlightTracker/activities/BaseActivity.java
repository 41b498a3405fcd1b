/*
 * Gives each screen field injection. The constructor registers a listener that calls inject() as
 * soon as the activity has a context. inject() reads providers from the singleton component, which
 * it reaches through the activity component. generatedComponent() creates that activity component
 * once, lazily and under a lock.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the app's screens: builds the activity component lazily and injects the billing client
 * and logger once a context is available. Screens with more fields (the Hilt_* parents,
 * AirportDetailsActivity, login.LoginActivity) override inject() with their own once-only guard.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * This also marks whether the base inject() has run: null means it has not.
     */
    public MyBillingClient billingClient;
    public PersistentLogger logger;
    // Injected for MainActivity only (Hilt_MainActivity classId 0).
    public PrivacyHandler privacyHandler;
    /**
     * The base inject() never sets this field.
     */
    public SessionManager sessionManager;

    /**
     * It is volatile, so a thread that skips the lock still sees a fully built manager.
     */
    public volatile ActivityComponentManager baseComponentManager;
    public final Object baseComponentManagerLock = new Object();

    public BaseActivity() {
        // Context-available listeners fire from ComponentActivity's onCreate before its own super
        // call, so the fields are set once a subclass's super.onCreate returns.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Field injection for screens that declare no fields of their own; a second call does nothing.
     */
    public void inject() {
        if (billingClient == null) {
            // Reaches the singleton component through the activity component's singletonCImpl
            // field; the casts tie this method to that component's concrete class.
            DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC.ActivityCImpl) (BaseActivity_GeneratedInjector) generatedComponent()).singletonCImpl;
            billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
            logger = (PersistentLogger) singletonCImpl.providesPersistentLoggerProvider.get();
        }
    }

    @Override
    public Object generatedComponent() {
        if (baseComponentManager == null) {
            synchronized (baseComponentManagerLock) {
                if (baseComponentManager == null) {
                    baseComponentManager = new ActivityComponentManager(this);
                }
            }
        }
        return baseComponentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's, which builds Hilt view models and leaves all
        // others to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
