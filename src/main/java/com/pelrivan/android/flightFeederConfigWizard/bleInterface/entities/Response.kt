/*
 * Decodes a JSON reply that carries a success flag and a request_id.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

@Serializable
@JsonIgnoreUnknownKeys
data class Response(
    val success: Boolean,
    @SerialName("request_id") val requestId: String,
)
