/*
 * The component manager holds a supplier and calls it only when generatedComponent is first
 * reached. onCreate reaches it to fill App's sessionManager from the singleton component.
 */
package com.pelrivan.android.liveFlightTracker;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Builds the singleton component on first use and injects App once, before its onCreate runs.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  public boolean injected = false;

  /**
   * The supplier builds the singleton component around this application, which it wraps as the
   * context module.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return new DaggerApp_HiltComponents_SingletonC.SingletonCImpl(new ApplicationContextModule(Hilt_App.this));
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // inject only once, before the subclass reads its fields
    if (!injected) {
      injected = true;
      // The cast to App means App must be the only subclass of Hilt_App.
      App app = (App) this;
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = (DaggerApp_HiltComponents_SingletonC.SingletonCImpl) generatedComponent();
      app.sessionManager = (com.pelrivan.android.liveFlightTracker.session.SessionManager) singletonCImpl.providesSessionManagerProvider.get();
    }
    // super.onCreate runs after injection, so App's code that follows its own super.onCreate call
    // already sees sessionManager.
    super.onCreate();
  }
}
