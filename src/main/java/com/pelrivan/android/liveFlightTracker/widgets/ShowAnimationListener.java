/*
 * Sets the view to VISIBLE when the animation starts, so the slide-in is drawn from its first
 * frame. End and repeat events are ignored.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import android.view.View;
import android.view.animation.Animation;

/**
 * Makes the banner visible as its slide-in starts.
 */
final class ShowAnimationListener implements Animation.AnimationListener {
    private final View view;

    ShowAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
