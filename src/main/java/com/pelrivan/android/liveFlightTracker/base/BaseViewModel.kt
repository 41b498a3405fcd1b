/*
 * Keeps a screen's state in one flow seeded with initialState; writers go through _state, readers
 * get the read-only view.
 */
package com.pelrivan.android.liveFlightTracker.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds a screen's state as a flow that its fragment renders; subclasses change it through _state or setState.
 */
abstract class BaseViewModel<STATE : State>(initialState: STATE, app: Application) : AndroidViewModel(app) {

    protected val _state = MutableStateFlow(initialState)
    val state: StateFlow<STATE> = _state.asStateFlow()

    /**
     * MutableStateFlow.update retries the reducer whenever another thread changed the value first,
     * so the reducer must have no side effects.
     */
    protected fun setState(reducer: STATE.() -> STATE) {
        _state.update(reducer)
    }
}
