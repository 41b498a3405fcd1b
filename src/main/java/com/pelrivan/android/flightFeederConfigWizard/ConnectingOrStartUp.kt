/*
 * Runs three checks, in order, each time the checklist button is tapped: Bluetooth is present and
 * on, the app may connect, and an activity is attached. Only when all three pass does
 * AddFlightFeederActivity.startBLESearch run. It gets the same back stack the wizard shows, so the
 * search screens go onto that stack. The caller owns the dialog flag and the settings launcher and
 * reacts to both.
 */
package com.pelrivan.android.flightFeederConfigWizard

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.pelrivan.android.flightFeederConfigWizard.startup.StartUp

/**
 * The wizard's first screen: the checklist; its button starts the search for a receiver once
 * Bluetooth is on (else [bluetoothRequired] raises the "Bluetooth Required" dialog) and the app may
 * connect to Bluetooth devices (else the app's settings page is opened through [launcher], whose
 * result restarts the search).
 */
@Composable
fun ConnectingOrStartUp(
    context: AddFlightFeederActivity,
    appContext: Context,
    activity: Activity?,
    backStack: NavBackStack<NavKey>,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    bluetoothRequired: MutableState<Boolean>
) {
    // All the logic sits in the click lambda, which reads the adapter and the permission again on
    // every tap.
    StartUp(
        buttonText = "Tap the button to search for your receiver",
        onButtonClick = {
            val adapter = appContext.getSystemService(BluetoothManager::class.java)?.adapter
            if (adapter == null || !adapter.isEnabled) {
                // A device with no adapter and one with Bluetooth off get the same dialog. This
                // check runs before the permission check, so Bluetooth being off is reported
                // first.
                bluetoothRequired.value = true
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                appContext.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
            ) {
                // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API 31); older
                // releases go straight on to the search.
                launcher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", appContext.packageName, null))
                )
            } else if (activity != null) {
                // With no activity, the tap does nothing at all.
                context.startBLESearch(activity, backStack)
            }
        }
    )
}
