/*
 * Callback that receives the foreground flag on each announced app state transition.
 */
package com.iab.omid.library.amazon.internal;

public interface StateChangeListener {
    void onStateChanged(boolean foreground);
}
