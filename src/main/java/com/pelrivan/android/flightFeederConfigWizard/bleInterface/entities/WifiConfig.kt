/*
 * Holds the Wi-Fi credentials and country that SetWifiConfigApi sends, under hyphenated JSON keys.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WifiConfig(
    @SerialName("wireless-ssid") val wirelessSid: String,
    @SerialName("wireless-password") val wirelessPassword: String,
    @SerialName("wireless-country") val wirelessCountry: String,
)
