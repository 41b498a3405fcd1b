/*
 * Encodes a set-Wi-Fi request as a request_id plus a WifiConfig under request_payload.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SetWifiConfigApi(
    @SerialName("request_id") val requestId: String,
    @SerialName("request_payload") val config: WifiConfig,
) {
    // Always sent, but kept out of equals/hashCode/toString.
    @EncodeDefault
    val request: CommandType = CommandType.SET_WIFI_CONFIG
}
