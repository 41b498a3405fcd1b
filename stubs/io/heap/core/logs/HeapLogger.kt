// Stand-in for io.heap.core.logs.HeapLogger of the Heap Android SDK (not served by the registry):
// only the members the built code calls; it logs nothing.
package io.heap.core.logs

object HeapLogger {
    @JvmStatic
    fun debug(message: String) {}

    @JvmStatic
    fun debug(message: String, throwable: Throwable?) {}

    @JvmStatic
    fun trace(message: String, throwable: Throwable?) {}
}
