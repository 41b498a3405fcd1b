/*
 * Runs a Compose wizard that finds a nearby Bluetooth LE device whose name starts with
 * FlightFeeder or PiAware, connects to it over GATT and writes Wi-Fi credentials to it as JSON.
 * Each screen is chosen from the route key on top of a navigation back stack. Callbacks move the
 * flow forward by pushing routes, or return it to the start by clearing every route above
 * StartUpRoute. The calls run in order: startBLESearch sets up the companion device association,
 * connectGatt creates the FlightFeeder and keeps it in a field, and transmit later reads that
 * field to reach the GATT connection and the command counter.
 */
package com.pelrivan.android.flightFeederConfigWizard

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.companion.AssociationInfo
import android.companion.AssociationRequest
import android.companion.BluetoothLeDeviceFilter
import android.companion.CompanionDeviceManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.FlightFeeder
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.PiAwareListener
import com.pelrivan.android.flightFeederConfigWizard.complete.CompleteScreen
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.SetWifiConfigApi
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.WifiConfig
import com.pelrivan.android.flightFeederConfigWizard.status.StatusUpdateScreen
import com.pelrivan.android.flightFeederConfigWizard.ui.NotificationDialog
import com.pelrivan.android.flightFeederConfigWizard.ui.theme.FlightFeederConfigWizardTheme
import com.pelrivan.android.flightFeederConfigWizard.waiting.WaitingScreen
import com.pelrivan.android.flightFeederConfigWizard.wifiselection.WifiSelectionScreen
import com.pelrivan.android.liveFlightTracker.R
import kotlinx.serialization.json.Json
import java.util.regex.Pattern

class AddFlightFeederActivity: ComponentActivity() {
    /**
     * Null until connectGatt runs. transmit sends nothing while it is null or not connected,
     * although it still pushes the transmitting screen.
     */
    var flightFeeder: FlightFeeder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // The stack starts with StartUpRoute alone, and every screen's cancel action clears
            // back to that root.
            var backStack = rememberNavBackStack(StartUpRoute.INSTANCE)
            // ConnectingOrStartUp receives this state and can set it. While it is true, the
            // Bluetooth dialog is shown.
            var bluetoothRequired = remember { mutableStateOf(false) }
            // An empty string means there is no failed network to report. Any other value opens
            // the connection-failure dialog.
            var failedSsid = remember { mutableStateOf("") }

            val activity = this@AddFlightFeederActivity
            val localActivity = LocalActivity.current
            val context = LocalContext.current
            // This ignores the result code. Whenever a launched activity returns, the BLE search
            // starts again, provided a hosting activity is available.
            val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (localActivity != null) {
                    startBLESearch(localActivity, backStack)
                }
            }
            FlightFeederConfigWizardTheme(darkTheme = false, dynamicColor = false) {
                // Bluetooth has to be switched on before the search can start
                if (bluetoothRequired.value) {
                    // This branch is checked first, so the Wi-Fi failure dialog is hidden for as
                    // long as the Bluetooth prompt is pending. On confirm, the flag is cleared
                    // before the settings screen opens, so the dialog does not reappear when the
                    // user returns.
                    NotificationDialog(
                        onConfirm = {
                            bluetoothRequired.value = false
                            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                        },
                        title = "Bluetooth Required",
                        text = "Please enable Bluetooth",
                        confirmText = "Enable",
                        icon = R.drawable.outline_bluetooth_24
                    )
                } else if (failedSsid.value.isNotEmpty()) {
                    NotificationDialog(
                        onConfirm = {
                            failedSsid.value = ""
                        },
                        title = "Unable to connect",
                        text = "Please check the password or internet connectivity for SSID: ${failedSsid.value}",
                        confirmText = "Ok",
                        icon = R.drawable.wifi_off_bar_24dp
                    )
                }
                 // Back pops a single entry. This differs from the screens' cancel buttons, which
                 // clear the stack down to the start route. Any key type that is not handled below
                 // throws an error.
                 NavDisplay(
                    backStack = backStack,
                    onBack = { backStack.removeLastOrNull() },
                    entryProvider = { key ->
                        when (key) {
                            is StartUpRoute -> {
                                NavEntry(key) {
                                    // This receives both the activity and the composition context,
                                    // together with the launcher and the Bluetooth flag, so it can
                                    // start the search or ask for Bluetooth.
                                    ConnectingOrStartUp(
                                        context = activity,
                                        appContext = context,
                                        activity = localActivity,
                                        backStack = backStack,
                                        launcher = launcher,
                                        bluetoothRequired = bluetoothRequired
                                    )
                                }
                            }

                            is ConnectingRoute -> {
                                NavEntry(key) {
                                    // Cancelling while connecting abandons the attempt by clearing
                                    // the stack back to the start route.
                                    WaitingScreen(
                                        title = "Connecting to ${key.name}",
                                        onClick = { disconnectAndReset(backStack) }
                                    )
                                }
                            }

                            is WifiSelectionRoute -> {
                                NavEntry(key) {
                                    // A failed attempt comes back with the SSID that could not connect
                                    key.badSsid?.let { failedSsid.value = it }
                                    // The default country comes from the first configured locale,
                                    // or an empty string. The selection callback passes this route
                                    // key to transmit, which depends on it being a
                                    // WifiSelectionRoute.
                                    WifiSelectionScreen(
                                        wifiInfoList = key.wifiList,
                                        deviceName = key.name,
                                        countryCode = countryOf(localActivity),
                                        onCancel = { disconnectAndReset(backStack) },
                                        onWifiSelected = { wifi, countryCode, PSK -> val SSID = wifi.wirelessSid
                                            transmit(key, SSID, PSK, countryCode, backStack)
                                        }
                                    )
                                }
                            }

                            is TransmittingRoute -> {
                                NavEntry(key) {
                                    // Cancelling here only changes navigation; nothing in the
                                    // shown code stops a write that has already been sent.
                                    WaitingScreen(
                                        title = "Setting Wi-Fi to ${key.ssid} for ${key.name}",
                                        onClick = {
                                            disconnectAndReset(backStack)
                                        }
                                    )
                                }
                            }

                            is StatusRoute -> {
                                NavEntry(key) {
                                    Log.d("morgan", "drawing status screen")
                                    // This shows the three connection flags carried by the route.
                                    // Its button returns to the start route like the other
                                    // screens.
                                    StatusUpdateScreen(
                                        wifiConnected = key.wifiConnected,
                                        internetConnected = key.internetConnected,
                                        pelriVanConnected = key.faConnected,
                                        onClick = {
                                            disconnectAndReset(backStack)
                                        }

                                    )
                                }
                            }

                            is CompleteRoute -> {
                                NavEntry(key) {
                                    // Done finishes the activity, which ends the wizard.
                                    CompleteScreen(
                                        onDone = {
                                            finish()
                                        }
                                    )
                                }
                            }
                            else -> error("Unknown route: $key")
                        }
                    },

                )
            }
        }
    }
    /**
     * The search uses the system companion-device chooser instead of scanning directly. Once a
     * match is associated, the device is handed on to connectGatt.
     */
    fun startBLESearch(activity: Activity, backStack: NavBackStack<NavKey>) {

        val deviceFilter: BluetoothLeDeviceFilter = BluetoothLeDeviceFilter.Builder()
            // Match only BLE devices whose name starts with "FlightFeeder" or "PiAware"
            .setNamePattern(Pattern.compile("^(FlightFeeder|PiAware)"))
            .build()

        val pairingRequest: AssociationRequest =
            AssociationRequest.Builder()
                // Find only devices that match this request filter
                .addDeviceFilter(deviceFilter)
                // Stop scanning as soon as one device matching the filter is found
                .setSingleDevice(true)
                .build()

        val deviceManager =
            (activity.getSystemService(COMPANION_DEVICE_SERVICE) as CompanionDeviceManager)

        // The executor runs each callback immediately on the thread that dispatches it, with no
        // handoff to another thread.
        deviceManager.associate(pairingRequest,
            { command -> command.run()},
            object : CompanionDeviceManager.Callback() {
                override fun onAssociationCreated(associationInfo: AssociationInfo) {
                    Log.d("morgan", " device associated")

                    // The double-bang dereferences below rely on this check, because they only run
                    // when the whole chain is non-null.
                    if (    associationInfo
                                .associatedDevice
                                ?.bleDevice
                                ?.device != null) {
                        try {
                            val device: BluetoothDevice = associationInfo
                                .associatedDevice!!
                                .bleDevice!!
                                .device

                            // device.name can be null. In that case the screen title uses the
                            // literal text "null".
                            val route = ConnectingRoute(device.name ?: "null")
                            // The connecting screen is pushed before the GATT connection starts,
                            // so it is visible while the connection is made.
                            backStack.add(route)
                            connectGatt(device, backStack)
                        }catch (e: SecurityException) {
                            Log.e("AddFlightFeederActivity", "", e)
                        }
                    }

                }
                override fun onAssociationPending(intentSender: IntentSender) {
                    // This launches the system's device selection dialog. The request code is not
                    // read anywhere in the shown code.
                    activity.startIntentSenderForResult(intentSender, 2198191, null, 0, 0, 0, null)
                }
                // Failures are ignored. The wizard stays on the current screen and shows no
                // message.
                override fun onFailure(error: CharSequence?) {
                }
            })

    }

    /**
     * The feeder is stored in the field before the connection is opened, so transmit can find it.
     * The listener gets the back stack so it can push routes itself.
     */
    fun connectGatt(device: BluetoothDevice, backStack: NavBackStack<NavKey>) {
        try {
            val feeder = FlightFeeder(this)
            flightFeeder = feeder
            // When the listener reports success, another ConnectingRoute is pushed, titled with
            // the reported message. On failure nothing is pushed.
            feeder.piAwareListener = PiAwareListener(backStack, device.name ?: "null") { result, message, backStack1 ->
                if (result) {
                    val route = ConnectingRoute(message)
                    backStack1.add(route)
                }
            }
            try {
                // autoConnect is true, so Android connects when the device becomes available
                // instead of making a single direct attempt. GATT events go to the feeder's
                // callback.
                val bluetoothGatt: BluetoothGatt =
                    device.connectGatt(this, true, feeder.callback)
                feeder.gatt = bluetoothGatt
            }catch (e: SecurityException) {
                android.util.Log.e("", "", e)
            }
        }catch (e: SecurityException) {
            Log.e("AddFlightFeederActivity", "", e)
        }
    }
    fun disconnectAndReset(backStack: NavBackStack<NavKey>) {
        // Clearing every entry above the start route returns the flow to its root rather
        // than just popping one screen.
        backStack.removeIf{
            // For example, a stack of StartUp, Connecting and WifiSelection becomes just StartUp.
            it !is StartUpRoute
        }
    }
    /**
     * This pushes the transmitting screen, then serialises the Wi-Fi settings and writes them to
     * the device's TX characteristic.
     */
    private fun transmit(
        key: NavKey?,
        SSID: String,
        PSK: String,
        countryCode: String,
        backStack: NavBackStack<NavKey>
    ) {
        val config = WifiConfig(SSID, PSK, countryCode)
        // This cast throws if the key is not a WifiSelectionRoute. The only caller passes the
        // WifiSelectionRoute entry's key.
        val route = TransmittingRoute((key as WifiSelectionRoute).name, SSID)
        backStack.add(route)
        val feeder = flightFeeder
        // The route has already been pushed by this point. If there is no feeder or no connection,
        // the user stays on the waiting screen and nothing is written.
        if ((feeder != null) && feeder.connected) {

            // Get the characteristic of the Bluetooth low-energy service
            val bluetoothGattCharacteristic: BluetoothGattCharacteristic? =
                feeder.gatt.getService(FlightFeeder.SERVICE_ID).getCharacteristic(FlightFeeder.TX_ID)
            if (bluetoothGattCharacteristic != null) {
                // Set the characteristic's value
                try {
                    val setWifiConfigApi =
                        SetWifiConfigApi(feeder.cmdCount.toString(),config)
                    val json = Json.encodeToString(SetWifiConfigApi.serializer(), setWifiConfigApi)
                    feeder.commandMap[feeder.cmdCount] = setWifiConfigApi.request
                    feeder.cmdCount++
                    android.util.Log.d("morgan", "setWifi")
                    // This writes the JSON as UTF-8 bytes. The default write type asks the device
                    // to acknowledge the write.
                    feeder.gatt.writeCharacteristic(
                        bluetoothGattCharacteristic,
                        json.encodeToByteArray(),
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
                    )
                }catch (e: SecurityException) {
                    android.util.Log.e( "TAG", "", e)
                }
            }
        }
    }
    /**
     * This takes the region of the first locale in the configuration. It falls back to an empty
     * string when there is no context or no region.
     */
    @Composable
    private fun countryOf(context: Context?): String {
        return context?.resources
            ?.configuration
            ?.locales
            ?.get(0)
            ?.country
            ?: ""
    }
}
