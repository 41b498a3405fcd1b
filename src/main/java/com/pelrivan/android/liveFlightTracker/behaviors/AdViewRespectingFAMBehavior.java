/*
 * Lifts a floating action menu so it is not covered by an AdViewLayout inside a CoordinatorLayout.
 * The coordinator pairs the menu with any AdViewLayout, then calls onDependentViewChanged on each
 * change to that view, which applies a vertical translation and reports back whether a nonzero
 * offset was set. Large layouts, read once from a boolean resource, keep the offset at zero.
 */
package com.pelrivan.android.liveFlightTracker.behaviors;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;
import com.github.clans.fab.FloatingActionMenu;

public class AdViewRespectingFAMBehavior extends CoordinatorLayout.Behavior<FloatingActionMenu> {

    public AdViewRespectingFAMBehavior(Context context, AttributeSet attrs) {
        mIsLargeLayout = context.getResources().getBoolean(R.bool.large_layout);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionMenu frameLayout, View view) {
        return view instanceof AdViewLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        if (dependency instanceof AdViewLayout) {
            // Passes back true whenever a nonzero offset is applied.
            return updateChildTranslationForDependency(parent, child, dependency);
        }

        return false;
    }

    private boolean updateChildTranslationForDependency(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        final float childTranslation = getChildTranslationYForDependency(parent, child, dependency);
        child.setTranslationY(childTranslation);

        return childTranslation != 0;
    }

    private float getChildTranslationYForDependency(CoordinatorLayout parent, FloatingActionMenu child, View dependency) {
        // On large layouts the menu is never moved, so any earlier offset is reset to 0.
        if (mIsLargeLayout) {
            return 0;
        }

        if (dependency instanceof AdViewLayout && parent.doViewsOverlap(child, dependency)) {
            // Example: an ad 60 px high with translationY 10 gives -50, lifting the menu by the
            // visible part of the ad.
            return dependency.getTranslationY() - dependency.getHeight();
        }

        return 0;
    }

    private boolean mIsLargeLayout;
}
