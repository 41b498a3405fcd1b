package com.solraren.core.statemanager

import com.solraren.core.statemanager.model.PaConfig
import com.solraren.core.statemanager.model.SdkState
import kotlin.jvm.internal.Ref

/**
 * An atom that, given an SdkState, applies [block] to a copy of it and returns the mutated copy
 * together with a [SdkState.Change] holding copies of the state before and after the mutation.
 *
 * This atom:
 * 1. Copies the input SdkState twice.
 * 2. Applies the mutation [block] to one of the copies.
 * 3. Copies the mutated state for the change record.
 * 4. Returns a Pair of the mutated state and the change.
 */
internal class SdkStateMutateChange(
    private val timestamp: Long,
    private val block: SdkState.() -> Unit,
) : (SdkState) -> Pair<SdkState, SdkState.Change> {
    override operator fun invoke(state: SdkState): Pair<SdkState, SdkState.Change> {
        // Copy taken before the block runs, so the change record keeps the state as it was even
        // though the block mutates in place.
        val beforeState = state.deepCopy()
        // The caller's state is never mutated; the block works on this separate copy.
        val mutatedState = state.deepCopy()
        block(mutatedState)
        // Copied again so the returned state can be changed later without altering the "after"
        // snapshot in the change record.
        val afterState = mutatedState.deepCopy()
        return Pair(
            mutatedState,
            SdkState.Change(beforeState, afterState, timestamp),
        )
    }
}

/**
 * Clears the user and the custom event properties, but only while the SDK is fully stopped.
 * [cleared] is set to false when there was something to clear and the SDK was not fully stopped.
 */
internal class SdkStateClearUserIfStopped(
    private val cleared: Ref.BooleanRef,
    private val timestamp: Long,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        var result = true
        // Nothing to clear counts as success, so cleared stays true even while the SDK is running.
        if (state.persistedState.hasUser() || state.persistedState.customEventPropertiesMap.isNotEmpty()) {
            // A running SDK keeps its user; only the flag reports the refusal.
            if (!state.isFullyStopped) {
                result = false
            } else {
                state.persistedState =
                    state.persistedState
                        .toBuilder()
                        .apply {
                            clearUser()
                            clearCustomEventProperties()
                        }.build()
                // Fields are refreshed only when the persisted state actually changed.
                state.updateFields(timestamp)
            }
        }
        cleared.element = result
    }
}

/**
 * Stores the given local PA configuration in the SdkState.
 */
internal class SdkStateSetLocalPaConfig(
    private val config: PaConfig,
    private val timestamp: Long,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        state.localPaConfig = config
        state.updateFields(timestamp)
    }
}
