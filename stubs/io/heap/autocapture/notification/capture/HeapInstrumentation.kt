// Stand-in for io.heap.autocapture.notification.capture.HeapInstrumentation of the Heap Android
// autocapture SDK (not served by the registry): the hook Heap's build plugin calls from an
// activity's onCreate; it captures nothing.
package io.heap.autocapture.notification.capture

import android.app.Activity

object HeapInstrumentation {
    @JvmStatic
    fun capture_android_app_Activity_onCreate(activity: Activity) {}
}
