/*
 * Serializable navigation key carrying an SSID and three connection flags to its destination.
 */
package com.pelrivan.android.flightFeederConfigWizard

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

@Serializable
data class StatusRoute(
    val ssid: String,
    val wifiConnected: Boolean,
    val internetConnected: Boolean,
    val faConnected: Boolean
) : NavKey
