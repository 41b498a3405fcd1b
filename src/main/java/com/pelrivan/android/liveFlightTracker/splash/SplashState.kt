package com.pelrivan.android.liveFlightTracker.splash

import com.pelrivan.android.liveFlightTracker.base.State

/**
 * Each flag is nullable, and the fragment treats null as no instruction: only an explicit true or
 * false changes the UI.
 */
data class SplashState(
    val startUpComplete: Boolean?,
    val noConnection: Boolean?,
    val upgradeRequired: Boolean?,
    val upgradeVersion: String?,
    val showMessage: Boolean?,
    val primaryMessage: String?,
    val primaryButton: String?,
    val primaryActionUrl: String?,
    val secondaryMessage: String?,
    val secondaryButton: String?,
    val secondaryActionUrl: String?
) : State
