/*
 * Maps the feeder's events onto the navigation back stack it shares with the wizard. Readiness
 * sends the Wi-Fi scan request, and a scan result pushes the selection screen. A status update
 * swaps the top entry in place, and an error during Wi-Fi setup unwinds to the selection screen.
 * The entry on top decides whether a status or an error applies at all.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.pelrivan.android.flightFeederConfigWizard.StatusRoute
import com.pelrivan.android.flightFeederConfigWizard.TransmittingRoute
import com.pelrivan.android.flightFeederConfigWizard.WifiSelectionRoute
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.WifiInfo

/**
 * Turns what the feeder reports into wizard screens on [backStack]. [onResult] is told when the
 * receiver [name] is ready (true, its name); [feeder] is set once its services are discovered.
 */
class PiAwareListener(
    val backStack: NavBackStack<NavKey>,
    private val name: String,
    private val onResult: (result: Boolean, message: String, backStack: NavBackStack<NavKey>) -> Unit
) {
    /**
     * This stays null until handleServicesDiscovered sets it; if onReady runs while it is still
     * null, the Wi-Fi request is skipped.
     */
    var feeder: FlightFeeder? = null

    /** Notifications are on: ask the receiver for the Wi-Fi networks it sees. */
    fun onReady() {
        onResult(true, name, backStack)
        feeder?.let { requestWifiNetworks(it) }
    }

    fun onWifiResult(wifiNetworks: List<WifiInfo>) {
        // Each result pushes a new selection screen; it does not replace one already shown.
        backStack.add(WifiSelectionRoute(name, wifiNetworks))
    }

    /** The status screen replaces the transmitting (or the previous status) screen. */
    fun onStatusUpdate(wifiConnected: Boolean, internetConnected: Boolean, faConnected: Boolean) {
        val ssid = when (val last = backStack.lastOrNull()) {
            is TransmittingRoute -> last.ssid
            is StatusRoute -> last.ssid
            else -> return
        }
        // The top entry is replaced, not pushed, so one back step leaves the status screen.
        // Example: [selection, transmitting "home"] becomes [selection, status "home"].
        backStack[backStack.size - 1] = StatusRoute(ssid, wifiConnected, internetConnected, faConnected)
    }

    /**
     * While Wi-Fi is being set (transmitting or status screen on top) an error takes the user back
     * to the Wi-Fi selection with that SSID marked as unable to connect; otherwise it is only logged.
     */
    fun onError(message: String) {
        Log.e("PiAwareListener", message)
        val ssid = when (val last = backStack.lastOrNull()) {
            is TransmittingRoute -> last.ssid
            is StatusRoute -> last.ssid
            else -> return
        }
        // Unless the selection screen sits directly under the top entry, the error is only logged.
        val selection = backStack.getOrNull(backStack.size - 2) as? WifiSelectionRoute ?: return
        // a copy, not the key changed in place: the back stack's entries are looked up by key
        Handler(Looper.getMainLooper()).post {
            // This runs on the main thread and reads the stack size at that moment. Example:
            // [selection, status "home"] becomes [selection with badSsid "home"].
            backStack.removeAt(backStack.size - 1)
            backStack[backStack.size - 1] = selection.copy(badSsid = ssid)
        }
    }
}
