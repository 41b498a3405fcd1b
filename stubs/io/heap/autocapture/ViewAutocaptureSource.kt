// Stand-in for io.heap.autocapture.ViewAutocaptureSource of the Heap Android SDK
// (io.heap.autocapture:heap-autocapture-view, not served by the registry): captures nothing.
package io.heap.autocapture

import io.heap.core.api.plugin.model.SourceInfo

object ViewAutocaptureSource {
    @JvmStatic
    val sourceInfo = SourceInfo("ViewAutocaptureSource")
}
