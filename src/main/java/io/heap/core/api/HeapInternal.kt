/*
 * Exposes a shared platform label built from the running Android release version.
 */
package io.heap.core.api

import android.os.Build

abstract class HeapInternal {

    companion object {

        val platform: String = "Android " + Build.VERSION.RELEASE
    }
}
