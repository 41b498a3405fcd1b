/*
 * Serializable navigation key passing a name and a list of WifiInfo entries to its destination.
 */
package com.pelrivan.android.flightFeederConfigWizard

import androidx.navigation3.runtime.NavKey
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.WifiInfo
import kotlinx.serialization.Serializable

@Serializable
data class WifiSelectionRoute(
    val name: String,
    val wifiList: List<WifiInfo>,
    var badSsid: String? = null
) : NavKey
