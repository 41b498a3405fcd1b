/*
 * Models the JSON reply to a Wi-Fi request, with the echoed request id, a success flag and the
 * payload.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The error field may be missing from the JSON, and then it decodes as null.
 */
@Serializable
data class GetWifiResponse(
    @SerialName("request_id")
    val requestId: String,
    val success: Boolean,
    @SerialName("response_payload")
    val payload: WifiResponsePayload,
    val error: String? = null
)
