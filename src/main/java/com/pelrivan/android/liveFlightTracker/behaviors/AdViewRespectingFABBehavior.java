/*
 * Lifts a floating action button so it is not covered by an AdViewLayout inside a
 * CoordinatorLayout. The coordinator pairs the button with any AdViewLayout through
 * layoutDependsOn, then calls onDependentViewChanged whenever that view moves or resizes, which
 * recomputes and applies a vertical translation. On large layouts, read once from a boolean
 * resource, the offset is always zero.
 */
package com.pelrivan.android.liveFlightTracker.behaviors;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;
import com.github.clans.fab.FloatingActionButton;

/**
 * This view behavior is used to respect AdView overlap
 */
@SuppressWarnings("unused")
public class AdViewRespectingFABBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    public AdViewRespectingFABBehavior(Context context, AttributeSet attrs) {
        mIsLargeLayout = context.getResources().getBoolean(R.bool.large_layout);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton frameLayout, View view) {
        return view instanceof AdViewLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (dependency instanceof AdViewLayout) {
            updateChildTranslationForDependency(parent, child, dependency);
        }

        // Returns false whether or not the translation changed.
        return false;
    }

    private boolean updateChildTranslationForDependency(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        final float childTranslation = getChildTranslationYForDependency(parent, child, dependency);
        child.setTranslationY(childTranslation);

        // Reports true whenever a nonzero offset is applied, even if it equals the previous one.
        return childTranslation != 0;
    }

    private float getChildTranslationYForDependency(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        if (mIsLargeLayout) {
            return 0;
        }

        // With no overlap the result is 0, which also clears an earlier offset once the views
        // separate.
        if (dependency instanceof AdViewLayout && parent.doViewsOverlap(child, dependency)) {
            // Example: an ad 50 px high with translationY 0 gives -50, lifting the button by the
            // ad's full height; an ad slid down 20 px gives -30.
            return dependency.getTranslationY() - dependency.getHeight();
        }

        return 0;
    }

    private boolean mIsLargeLayout;
}
