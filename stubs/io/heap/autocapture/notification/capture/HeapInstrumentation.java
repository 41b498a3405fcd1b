// Stand-in for Heap's notification autocapture instrumentation (not served): the activity hooks
// Heap's build plugin puts into the app; nothing is captured.
package io.heap.autocapture.notification.capture;

import android.app.Activity;
import android.content.Intent;

public final class HeapInstrumentation {
    public static void capture_android_app_Activity_onCreate(Activity activity) {
    }

    public static void capture_android_app_Activity_onNewIntent(Activity activity, Intent intent) {
    }
}
