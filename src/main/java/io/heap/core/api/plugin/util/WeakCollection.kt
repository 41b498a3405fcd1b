@file:Suppress("UNCHECKED_CAST")

package io.heap.core.api.plugin.util

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * A collection that either holds weak references to its elements,
 * or iterates over a sequence of delimited ranges.
 */
public class WeakCollection<T : Any> : Iterable<T> {

    @JvmField
    public val variant: Int

    @JvmField
    public val elements: Any

    public constructor() {
        variant = 0
        elements = ConcurrentLinkedQueue<WeakReference<T>>()
    }

    public constructor(elements: Sequence<IntRange>) {
        variant = 1
        this.elements = elements
    }

    /**
     * Variant 0 copies the live referents into a list first. Cleared references are skipped but
     * stay in the queue, and elements added after this call are not seen.
     */
    override fun iterator(): Iterator<T> = when (variant) {
        0 -> (elements as ConcurrentLinkedQueue<WeakReference<T>>)
            .mapNotNull { it.get() } // Remove all nulls
            .iterator()
        else -> (elements as Sequence<IntRange>).iterator() as Iterator<T>
    }
}
