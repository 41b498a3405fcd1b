/*
 * Serializable navigation key passing a name and an SSID to its destination.
 */
package com.pelrivan.android.flightFeederConfigWizard

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class TransmittingRoute(val name: String, val ssid: String) : NavKey
