// Stand-in for io.heap.autocapture.notification.NotificationAutocaptureSource of the Heap Android
// SDK (io.heap.autocapture:heap-autocapture-notification, not served by the registry): only the
// members the app's own code uses; it captures nothing.
package io.heap.autocapture.notification

import io.heap.core.api.plugin.model.SourceInfo
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

object NotificationAutocaptureSource {
    @JvmStatic
    val sourceInfo = SourceInfo("NotificationAutocaptureSource")

    /** Guards [State]: callers take [SourceLock.delegate] around writes to it. */
    @JvmField
    val fairLock = SourceLock()

    class SourceLock {
        @JvmField
        val delegate: Lock = ReentrantLock(true)
    }

    object State {
        @JvmStatic
        var notificationOptions: NotificationOptions? = null
    }
}
