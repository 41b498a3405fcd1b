/*
 * Derives the release check, application id and preferences path from a build name that defaults
 * to release.
 */
package com.pelrivan.android.liveFlightTracker.util

class BuildUtils(
    private val buildConfig: String = "release"
) {

    private fun build(): BuildType = buildConfig?.let { BuildType.from(it) } ?: BuildType.RELEASE

    fun isRelease() = build() == BuildType.RELEASE

    fun prefPath() = "/data/data/${applicationId()}/shared_prefs/FAPrefences"

    /**
     * Only ALPHA gets a suffixed id; DEBUG and RELEASE share one.
     */
    fun applicationId(): String = when (build()) {
        BuildType.ALPHA -> "com.pelrivan.android.liveFlightTracker.alpha"
        else -> "com.pelrivan.android.liveFlightTracker"
    }
}
