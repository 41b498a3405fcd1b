// Stand-in for io.heap.autocapture.notification.NotificationOptions of the Heap Android SDK (not
// served by the registry): the options the app builds for the notification source.
package io.heap.autocapture.notification

class NotificationOptions(val captureContent: Boolean)
