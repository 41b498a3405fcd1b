/*
 * One Wi-Fi network decoded from JSON; three properties read keys spelled differently from their
 * Kotlin names.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * Extra keys in the JSON object are skipped instead of failing decoding.
 */
@JsonIgnoreUnknownKeys
@Serializable
data class WifiInfo(
    @SerialName(value = "wireless-ssid")
    val wirelessSid: String,
    @SerialName(value = "wifi_cell")
    val wifiCell: String,
    val signal: Int,
    @SerialName(value = "is_5Ghz")
    val is5Ghz: Boolean,
    val encrypted: Boolean
)
