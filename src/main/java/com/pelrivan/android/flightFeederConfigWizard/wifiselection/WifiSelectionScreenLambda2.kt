/*
 * Callback for a chosen Wi-Fi entry: writes that entry's position in wifiList into the shared
 * index state, or -1 if it is absent, then sets the selection flag.
 */
package com.pelrivan.android.flightFeederConfigWizard.wifiselection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.WifiInfo

class WifiSelectionScreenLambda2(
	private val selectedIndex: ParcelableSnapshotMutableIntState,
	private val wifiList: List<WifiInfo>,
	private val selectedFlag: MutableState<Boolean>,
) : Function1<WifiInfo, Unit> {
	override fun invoke(selectedWifi: WifiInfo) {
		selectedIndex.intValue = wifiList.indexOf(selectedWifi)
		selectedFlag.value = true
	}
}
