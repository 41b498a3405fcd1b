// Stand-in for io.heap.core.logs.HeapLogger of the Heap Android SDK (not served by the registry):
// only the members the app's own code calls; it logs nothing.
package io.heap.core.logs

object HeapLogger {
    @JvmStatic
    fun debug(message: String) {}
}
