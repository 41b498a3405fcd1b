/*
 * Wraps the list under the JSON key wifi_networks, decoding each entry as a WifiInfo.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WifiResponsePayload (
    @SerialName(value = "wifi_networks")
    val wifiNetworks: List<WifiInfo>
)
