/*
 * Holds every argument of a WifiSelectionScreen call so the same call can be repeated later. The
 * composer passed to invoke is forwarded as is, while the flags argument is computed from the
 * constant 1 through Stack.updateChangedFlags rather than from changed.
 */
package com.pelrivan.android.flightFeederConfigWizard.wifiselection

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Modifier

import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.WifiInfo

// Re-runs WifiSelectionScreen with the captured arguments when its scope recomposes.
class WifiSelectionScreenLambda4(
	private val wifiList: List<WifiInfo>,
	private val title: String,
	private val message: String,
	private val modifier: Modifier,
	private val onAction: Function0<Unit>,
	private val content: Function3<Any?, Any?, Any?, Unit>,
) : Function2<GapComposer, Int, Unit> {
	override fun invoke(composer: GapComposer, changed: Int) {
		WifiSelectionScreen(wifiList, title, message, modifier, onAction, content, composer,
				Stack.updateChangedFlags(1))
	}
}
