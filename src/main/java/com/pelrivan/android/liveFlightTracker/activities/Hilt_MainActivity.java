/*
 * Shared injection base for two activities, where the constructor's classId picks which concrete
 * activity inject() fills. Each branch casts the generated component to the activity-level
 * implementation and pulls services from its singleton providers. The MainActivity branch sets
 * four fields and the other branch sets only the billing client and logger. The injected flag
 * turns repeated inject() calls into no-ops, so each instance is filled at most once.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

public abstract class Hilt_MainActivity extends BaseActivity   {
    /**
     * Set to true before any field is assigned, so later inject() calls skip all work.
     */
    public boolean injected;
    // 0 injects MainActivity, any other value injects FlightDetailsActivity
    public final int classId;

    public Hilt_MainActivity(int classId) {
        super();
        // Fixed for the life of the instance; a subclass supplies it through its super call.
        this.classId = classId;
    }

    @Override
    public final void inject() {
        switch (classId) {
            case 0:
                if (!injected) {
                    injected = true;
                    // The casts below hold only when this instance really is a MainActivity;
                    // classId 0 on any other subclass throws ClassCastException.
                    MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) generatedComponent();
                    MainActivity activity = (MainActivity) this;
                    DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC.ActivityCImpl) injector).singletonCImpl;
                    activity.billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
                    activity.logger = (PersistentLogger) singletonCImpl.providesPersistentLoggerProvider.get();
                    activity.privacyHandler = (PrivacyHandler) singletonCImpl.providePrivacyHandlerProvider.get();
                    activity.sessionManager = (SessionManager) singletonCImpl.providesSessionManagerProvider.get();
                }
                return;
            default:
                if (!injected) {
                    injected = true;
                    FlightDetailsActivity_GeneratedInjector injector = (FlightDetailsActivity_GeneratedInjector) generatedComponent();
                    // Typed as BaseActivity, so this branch can assign only fields declared on
                    // BaseActivity.
                    BaseActivity activity = (FlightDetailsActivity) this;
                    DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC.ActivityCImpl) injector).singletonCImpl;
                    activity.billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
                    activity.logger = (PersistentLogger) singletonCImpl.providesPersistentLoggerProvider.get();
                }
                return;
        }
    }
}
