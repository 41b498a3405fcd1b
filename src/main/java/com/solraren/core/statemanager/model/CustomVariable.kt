package com.solraren.core.statemanager.model

/**
 * Serves only as a namespace for CustomVariable, which is imported from here by DXAScreenView.
 */
class ManualScreenViewProperties {
    /**
     * A data class with only immutable String and Int fields, so a copy with the same three values
     * is a full copy.
     */
    data class CustomVariable(
        /**
         * The index (slot) for this custom variable.
         */
        val index: Int,
        val name: String,
        val value: String
    )
}
