package com.pelrivan.android.liveFlightTracker.splash

import androidx.viewbinding.ViewBinding
import com.pelrivan.android.liveFlightTracker.base.BaseViewModel
import com.pelrivan.android.liveFlightTracker.base.State

/**
 * View-binding fragment base of the splash screen, on the parent that injects it.
 */
abstract class BaseVBFragment<VB : ViewBinding, STATE : State, VM : BaseViewModel<STATE>> :
    Hilt_SplashFragment<VB, STATE, VM>()
