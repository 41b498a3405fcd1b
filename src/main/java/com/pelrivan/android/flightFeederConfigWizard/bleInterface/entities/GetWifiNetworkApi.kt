package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outgoing command; its request_id lets the reply be matched, and request is always encoded
 * despite being a default.
 */
@Serializable
data class GetWifiNetworkApi(
    @SerialName("request_id")
    val requestId: String
) {
    // Always written so the device knows which command is being sent
    @EncodeDefault
    val request: CommandType = CommandType.GET_WIFI_NETWORKS
}
