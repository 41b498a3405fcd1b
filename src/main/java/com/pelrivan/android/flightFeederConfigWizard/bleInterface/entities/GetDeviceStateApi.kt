package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, request equals its default and is omitted when encoded.
 */
@Serializable
data class GetDeviceStateApi(
    @SerialName("request_id") val requestId: String
) {
    // Fixed command type; not part of equality or the constructor
    @SerialName("request")
    val request: CommandType = CommandType.GET_DEVICE_STATE
}
