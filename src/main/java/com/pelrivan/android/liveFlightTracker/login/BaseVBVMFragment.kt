package com.pelrivan.android.liveFlightTracker.login

import androidx.viewbinding.ViewBinding
import com.pelrivan.android.liveFlightTracker.base.BaseViewModel
import com.pelrivan.android.liveFlightTracker.base.State

/**
 * View-binding and view-model fragment base of the web sign-in screen, on the parent that
 * injects it.
 */
abstract class BaseVBVMFragment<VB : ViewBinding, STATE : State, VM : BaseViewModel<STATE>> :
    Hilt_LoginFragment<VB, STATE, VM>()
