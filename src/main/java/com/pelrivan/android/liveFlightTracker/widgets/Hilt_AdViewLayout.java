package com.pelrivan.android.liveFlightTracker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for AdViewLayout; the component manager starts null and is created on the first
 * generatedComponent() call.
 */
public abstract class Hilt_AdViewLayout extends FrameLayout implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected = false;

  /**
   * Only the three-argument constructor exists, so subclasses must pass a style attribute.
   */
  public Hilt_AdViewLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Returns the Hilt component for this view, creating its manager on first use.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this);
    }
    return componentManager.generatedComponent();
  }
}
