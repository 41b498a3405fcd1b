/*
 * Holds the startup outcome that SplashFragment.render turns into screen changes. Every field is
 * nullable and defaults to null. render acts only on flags that are explicitly true or false.
 */
package com.pelrivan.android.liveFlightTracker.splash

import com.pelrivan.android.liveFlightTracker.base.State

data class SplashState(
    val startUpComplete: Boolean? = null,
    val noConnection: Boolean? = null,
    val upgradeRequired: Boolean? = null,
    val upgradeVersion: String? = null,
    val showMessage: Boolean? = null,
    val primaryMessage: String? = null,
    val primaryButton: String? = null,
    val primaryActionUrl: String? = null,
    val secondaryMessage: String? = null,
    val secondaryButton: String? = null,
    val secondaryActionUrl: String? = null
) : State
