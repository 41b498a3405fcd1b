/*
 * Runs once the receiver's state has been read. The state's feeder id goes to PelriVanApi on the
 * IO dispatcher, and the outcome reaches the feeder's listener either as a new screen or as an
 * error.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface

import com.pelrivan.android.flightFeederConfigWizard.CompleteRoute
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.GetDeviceStateResponse
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Claims the receiver (its feeder id) for the signed-in user's account, then shows the complete
 * screen; a refused or failed claim is reported to the listener as an error.
 */
suspend fun claimFeeder(feeder: FlightFeeder, stateResponse: GetDeviceStateResponse) {
    // With no feeder id in the state, nothing is claimed and nothing is reported.
    val feederId = stateResponse.deviceState.feederId ?: return
    val claimed = try {
        withContext(Dispatchers.IO) { PelriVanApi.claimAdsbReceiver(feederId) }
    } catch (e: IOException) {
        // Only an IOException counts as a failed claim; any other exception reaches the caller.
        false
    }
    // The listener is read after the network call, so a listener cleared in the meantime drops the
    // result.
    val listener = feeder.piAwareListener ?: return
    if (claimed) {
        listener.backStack.add(CompleteRoute(feederId))
    } else {
        listener.onError("Unable to claim receiver $feederId")
    }
}
