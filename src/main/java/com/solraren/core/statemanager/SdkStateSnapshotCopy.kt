package com.solraren.core.statemanager

import com.solraren.core.statemanager.model.SdkState

/**
 * An atom that, given an SdkState, returns an independent parallel copy to it.
 * This is meant for when you want to independently mutate a copy of an SdkState.
 */
internal object SdkStateSnapshotCopy : (SdkState) -> SdkState {
    /**
     * Callers may mutate the result freely without touching the source state.
     */
    override operator fun invoke(state: SdkState) = state.deepCopy()
}
