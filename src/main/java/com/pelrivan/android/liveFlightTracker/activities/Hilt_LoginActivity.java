/*
 * Injects the login activity's dependencies: a lazily created component manager supplies the
 * activity component, and a listener registered in the constructor uses it to read the billing
 * client and persistent logger from the singleton component's providers into the billingClient and
 * logger fields. The injection happens once, when the activity's context first becomes available.
 */
package com.pelrivan.android.liveFlightTracker.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LoginActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the double-checked locking in generatedComponent hands other threads a fully
   * built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set to true before the providers are read, so any later context callback skips injection.
   */
  public boolean injected = false;

  public Hilt_LoginActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        // inject only once, on the first context callback
        if (!injected) {
          injected = true;
          LoginActivity_GeneratedInjector injector = (LoginActivity_GeneratedInjector) generatedComponent();
          // The cast relies on the activity component being an ActivityCImpl, which keeps a
          // reference to the singleton component whose providers are used next.
          DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC.ActivityCImpl) injector).singletonCImpl;
          billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
          logger = (PersistentLogger) singletonCImpl.providesPersistentLoggerProvider.get();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // The first check skips locking once the manager exists, and the second check, made under the
    // lock, stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
