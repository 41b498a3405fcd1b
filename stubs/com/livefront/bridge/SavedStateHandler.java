// Stand-in for the Bridge saved-state library (not served by the registries reached here):
// the app's hook that writes and reads an object's saved state.
package com.livefront.bridge;

import android.os.Bundle;

public interface SavedStateHandler {
    void saveInstanceState(Object target, Bundle state);

    void restoreInstanceState(Object target, Bundle state);
}
