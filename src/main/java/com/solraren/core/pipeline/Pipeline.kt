/*
 * Pairs a collection on/off flag with an optional upload base URL.
 */
package com.solraren.core.pipeline

import java.net.URL

data class Pipeline(
    @JvmField val enabledForCollection: Boolean,
    @JvmField val uploadBaseURL: URL?
) {
    companion object {
        /**
         * Static field for Java callers: collection off, no URL.
         */
        @JvmField
        val DISABLED = Pipeline(false, null)
    }
}
