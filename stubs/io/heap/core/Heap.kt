// Stand-in for io.heap.core.Heap of the Heap Android SDK (io.heap.core:heap-android-core, not
// served by the registry): only the members the app's own code calls; it records and sends nothing,
// and keeps only the current identity, read back through the SDK's own getIdentity().
package io.heap.core

import android.content.Context

object Heap {
    @JvmStatic
    fun startRecording(context: Context, envId: String) {}

    @JvmStatic
    fun stopRecording() {}

    @JvmStatic
    @JvmOverloads
    fun track(event: String, properties: Map<String, Any?>? = null) {}

    @JvmStatic
    @JvmOverloads
    fun addSource(source: Any, isDefault: Boolean = false) {}

    @JvmStatic
    fun captureInitialNotifications(retentionDurationMs: Long) {}

    @Volatile
    private var currentIdentity: String? = null

    @JvmStatic
    fun getIdentity(): String? = currentIdentity

    @JvmStatic
    fun identify(identity: String) { currentIdentity = identity }

    @JvmStatic
    fun resetIdentity() { currentIdentity = null }

    @JvmStatic
    fun addUserProperties(properties: Map<String, Any?>) {}
}
