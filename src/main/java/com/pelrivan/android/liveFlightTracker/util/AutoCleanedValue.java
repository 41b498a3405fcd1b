/*
 * Holder for one mutable value that observers can clear.
 */
package com.pelrivan.android.liveFlightTracker.util;

import android.view.accessibility.AccessibilityNodeInfo;

public final class AutoCleanedValue {
    public Object value;

    public static AutoCleanedValue obtain(int rowCount, int columnCount, int selectionMode) {
        // The false argument marks the collection info as non-hierarchical.
        AccessibilityNodeInfo.CollectionInfo info = AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode);
        AutoCleanedValue holder = new AutoCleanedValue();
        holder.value = info;
        return holder;
    }
}
