/*
 * Models the JSON reply that carries a device's state, together with the echoed request id and a
 * success flag.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * Keys in the reply that are not listed here are skipped instead of failing decoding.
 */
@Serializable
@JsonIgnoreUnknownKeys
data class GetDeviceStateResponse(
    @SerialName("request_id")
    val requestId: String,
    val success: Boolean,
    @SerialName("response_payload")
    val deviceState: DeviceState
)
