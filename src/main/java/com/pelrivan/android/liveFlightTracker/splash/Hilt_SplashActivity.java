/*
 * Gives SplashActivity its PersistentLogger. The constructor registers a listener that, on the
 * first context callback, gets the activity component from generatedComponent() and copies the
 * logger out of its singleton component into the activity's field. generatedComponent() creates
 * the ActivityComponentManager on first use, with double-checked locking. The default view-model
 * factory is wrapped so view models can come from that component.
 */
package com.pelrivan.android.liveFlightTracker.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Lazily creates its activity component and injects SplashActivity's logger once, when a context
 * first becomes available.
 */
public abstract class Hilt_SplashActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile so that the unlocked first read in generatedComponent() sees a fully built manager
   * once another thread has set it.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SplashActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        // inject only once, on the first context callback
        if (!injected) {
          injected = true;
          // The casts require the component to implement SplashActivity_GeneratedInjector and to
          // be an ActivityCImpl; any other component throws ClassCastException here.
          SplashActivity_GeneratedInjector injector = (SplashActivity_GeneratedInjector) generatedComponent();
          ((SplashActivity) Hilt_SplashActivity.this).logger = (PersistentLogger) ((DaggerApp_HiltComponents_SingletonC.ActivityCImpl) injector).singletonCImpl.providesPersistentLoggerProvider.get();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory rather than replacing it, so the default stays
    // available.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
