/*
 * Tri-state result: null means no result yet, true done, false retry.
 */
package com.pelrivan.android.liveFlightTracker.login

import com.pelrivan.android.liveFlightTracker.base.State

data class LoginState (val loginComplete: Boolean?): State
