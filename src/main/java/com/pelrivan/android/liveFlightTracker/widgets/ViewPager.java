/*
 * Pager that can turn off both swiping and programmatic page changes. While mPagingEnabled is
 * false, touch events are neither intercepted nor handled, and setCurrentItem does nothing. The
 * flag starts false, so callers or subclasses must turn it on through setPagingEnabled.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public abstract class ViewPager extends androidx.viewpager.widget.ViewPager {
    /**
     * Defaults to false and is read by all three overrides below.
     */
    public boolean mPagingEnabled;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mPagingEnabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mPagingEnabled) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (mPagingEnabled) {
            super.setCurrentItem(item);
        }
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        mPagingEnabled = pagingEnabled;
    }
}
