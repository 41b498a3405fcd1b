package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * request is always encoded, though it equals its default, so the device knows the command.
 */
@Serializable
data class GetDeviceStateApi(
    @SerialName("request_id") val requestId: String
) {
    // Fixed command type; not part of equality or the constructor
    @EncodeDefault
    @SerialName("request")
    val request: CommandType = CommandType.GET_DEVICE_STATE
}
