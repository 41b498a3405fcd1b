package com.pelrivan.android.flightFeederConfigWizard

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Shown while the GATT connection to the receiver named [name] is set up.
 */
@Serializable
data class ConnectingRoute(val name: String) : NavKey
