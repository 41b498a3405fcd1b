/*
 * Sets the view to GONE when the animation ends. The slide-out therefore plays in full before the
 * view stops taking layout space. Start and repeat events are ignored.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Removes the banner from the layout once its slide-out ends.
 */
final class HideAnimationListener implements Animation.AnimationListener {
    private final View view;

    HideAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
