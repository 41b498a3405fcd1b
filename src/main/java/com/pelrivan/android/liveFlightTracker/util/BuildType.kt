/*
 * Maps build name strings to build variants.
 */
package com.pelrivan.android.liveFlightTracker.util

enum class BuildType(val buildName: String) {
    DEBUG("debug"),
    ALPHA("alpha"),
    RELEASE("release");

    companion object {
        /**
         * Exact, case-sensitive match; an unknown name throws NoSuchElementException.
         */
        fun from(buildName: String) = BuildType.values().first { it.buildName == buildName }
    }
}
