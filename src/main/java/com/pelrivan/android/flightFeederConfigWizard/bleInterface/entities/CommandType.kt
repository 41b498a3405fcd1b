/*
 * Names the commands the app can send to the feeder; SerialName gives each one its wire string.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "request" value of a command sent to the feeder; replies carry only the request_id, which
 * FlightFeeder.commandMap maps back to one of these.
 */
@Serializable
enum class CommandType {
    /**
     * UNUSED still encodes and decodes as get_device_info.
     */
    @SerialName("get_device_info") UNUSED,
    @SerialName("get_device_state") GET_DEVICE_STATE,
    @SerialName("get_wifi_networks") GET_WIFI_NETWORKS,
    @SerialName("set_wifi_config") SET_WIFI_CONFIG,
}
