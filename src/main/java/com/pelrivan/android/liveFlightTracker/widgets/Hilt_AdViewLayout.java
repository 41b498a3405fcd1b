package com.pelrivan.android.liveFlightTracker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.pelrivan.android.liveFlightTracker.util.SponsoredAdsDB;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for AdViewLayout; the component manager starts null and is created on the first
 * generatedComponent() call. AdViewLayout's billing client and ad database are injected in the
 * constructor, before AdViewLayout's own initializer reads them.
 */
public abstract class Hilt_AdViewLayout extends FrameLayout implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  /**
   * Only the three-argument constructor exists, so subclasses must pass a style attribute.
   */
  public Hilt_AdViewLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Layout previews have no component.
    if (!isInEditMode()) {
      inject();
    }
  }

  public void inject() {
    if (!injected) {
      injected = true;
      AdViewLayout_GeneratedInjector injector = (AdViewLayout_GeneratedInjector) generatedComponent();
      DaggerApp_HiltComponents_SingletonC.SingletonCImpl singletonCImpl = ((DaggerApp_HiltComponents_SingletonC.ViewCImpl) injector).singletonCImpl;
      ((AdViewLayout) this).billingClient = (MyBillingClient) singletonCImpl.provideMyBillingClientProvider.get();
      ((AdViewLayout) this).sponsoredAdsDB = (SponsoredAdsDB) singletonCImpl.providesSponsoredAdDBProvider.get();
    }
  }

  /**
   * Returns the Hilt component for this view, creating its manager on first use.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }
}
