package com.solraren.core.statemanager.model

import android.net.Uri
import com.solraren.core.statemanager.model.ManualScreenViewProperties.CustomVariable
import java.util.Date

/**
 * Class representing the screen view of a DXA project
 */
data class DXAScreenView(
    /**
     * The timestamp of the screen view creation
     */
    val timestamp: Date,
    /**
     * The screen number associated with the screen view
     */
    val screenNumber: Long,
    val screenName: String,
    val customVariables: List<CustomVariable>,
    val screenviewUri: Uri?,
    val source: Source.Autocaptured
) {
    /**
     * Date is mutable, so a fresh instance is built from its millisecond value; the custom
     * variables are rebuilt one by one and the source is deep-copied.
     */
    fun deepCopy(): DXAScreenView =
        DXAScreenView(
            timestamp = Date(timestamp.time),
            screenNumber = screenNumber,
            screenName = screenName,
            customVariables = customVariables.map { CustomVariable(it.index, it.name, it.value) },
            screenviewUri = screenviewUri,
            source = source.deepCopy()
        )
}
