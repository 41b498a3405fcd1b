// Stand-in for io.heap.core.api.plugin.model.SourceInfo of the Heap Android SDK (not served by the
// registry): the name of an autocapture source, the only member the app's own code reads.
package io.heap.core.api.plugin.model

class SourceInfo(val name: String)
