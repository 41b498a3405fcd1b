// Stand-in for the Bridge saved-state library (not served by the registries reached here):
// keeps the app's handler; state stays in the Bundle instead of being moved to disk.
package com.livefront.bridge;

import android.content.Context;

/**
 * Unlike the library, initialize ignores the context and hooks into no activity lifecycle.
 */
public final class Bridge {
    static SavedStateHandler handler;

    public static void initialize(Context context, SavedStateHandler savedStateHandler) {
        handler = savedStateHandler;
    }
}
