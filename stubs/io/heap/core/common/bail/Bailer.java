// Stand-in for Heap's Bailer (not served): records that capture failed; nothing else.
package io.heap.core.common.bail;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Bailer {
    public static final AtomicBoolean bailed = new AtomicBoolean(false);

    public static void bail(Throwable t) {
        bailed.set(true);
    }
}
