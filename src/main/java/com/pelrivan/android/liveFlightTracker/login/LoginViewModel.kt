/*
 * Starts every screen with loginComplete null, so render does nothing until a result is set; it
 * exposes the injected session manager and privacy handler that the fragment passes to its back
 * handler.
 */
package com.pelrivan.android.liveFlightTracker.login

import android.app.Application
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandler
import com.pelrivan.android.liveFlightTracker.base.BaseViewModel
import com.pelrivan.android.liveFlightTracker.session.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(val app: Application, val sessionManager: SessionManager,val privacyHandler: PrivacyHandler) :
    BaseViewModel<LoginState>(LoginState(loginComplete = null), app) {
}
