// Stand-in for Heap's notification/activity autocapture hooks (io.heap.autocapture, not served):
// the calls its build plugin put into the app's lifecycle methods; here they capture nothing.
package io.heap.autocapture.notification.capture;

import android.app.Activity;
import android.content.Intent;

public final class HeapInstrumentation {
    private HeapInstrumentation() {}

    public static void capture_android_app_Activity_onCreate(Activity activity) {}

    public static void capture_android_app_Activity_onNewIntent(Activity activity, Intent intent) {}
}
