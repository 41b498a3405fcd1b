/*
 * Holds a device's state decoded from JSON: keys the class does not declare are skipped, and
 * string fields missing from the JSON decode as null.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * The four Boolean properties have no default, so decoding fails when any of their keys is absent.
 * Each SerialName must match its JSON key exactly, and the keys use both underscore and hyphen
 * forms.
 */
@Serializable
@JsonIgnoreUnknownKeys
data class DeviceState(
    @SerialName("network_interface") val networkInterface: String? = null,
    @SerialName("device_location") val deviceLocation: String? = null,
    @SerialName("wireless-ssid") val wirelessSid: String? = null,
    @SerialName("is_password_set") val passwordSet: Boolean,
    @SerialName("wireless-country") val wirelessCountry: String? = null,
    @SerialName("is_connected_to_internet") val connectedToInternet: Boolean,
    @SerialName("is_connected_to_FA") val connectedToPelriVan: Boolean,
    @SerialName("is_receiver_claimed") val receiverClaimed: Boolean,
    @SerialName("wireless-ip") val wirelessIp: String? = null,
    @SerialName("site_id") val siteId: String? = null,
    @SerialName("feeder_id") val feederId: String? = null
)
