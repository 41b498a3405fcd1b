/*
 * Drives AddFlightFeederActivity's Compose wizard under Robolectric against a FeederDevice that
 * answers over shadowed Bluetooth GATT. receiverInReach runs before each test and does three
 * things: it grants BLUETOOTH_CONNECT, enables the adapter, and builds the device with three
 * networks. It also hooks GATT connections so that the GATT the app opens is wired to that device.
 * startAndConnect then plays the system's part: it finishes the companion-device association and
 * reports the GATT connection. The tests continue from the connected screen with pickNetwork and
 * waitFor, and they check both the UI and the device's own state.
 */
package com.pelrivan.android.flightFeederConfigWizard

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.companion.AssociatedDevice
import android.companion.AssociationInfo
import android.companion.CompanionDeviceManager
import android.content.Context
import android.net.MacAddress
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowCompanionDeviceManager
import stubdevice.FeederDevice

/**
 * The feeder set-up wizard from its start-up checklist to the end, against the stand-in receiver
 * (stubs/stubdevice/FeederDevice) behind Robolectric's Bluetooth GATT shadows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS-w400dp-h1000dp")
class WizardTest {
    /**
     * Launches the activity for each test; compose.activity is the running instance that the
     * assertions on isFinishing read.
     */
    @get:Rule
    val compose = createAndroidComposeRule<AddFlightFeederActivity>()

    /**
     * Both are set anew in receiverInReach, so each test starts from a fresh device and fresh
     * shadows.
     */
    private lateinit var device: FeederDevice
    private lateinit var btDevice: BluetoothDevice

    @Before
    fun receiverInReach() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        shadowOf(adapter).setEnabled(true)
        // HomeNet's password here is the one the tests type as correct; any other string is the
        // wrong password that wrongPasswordShowsUnableToConnectUntilTheRetry relies on.
        device = FeederDevice("PiAware-7F3A21", "PV-7F3A21")
            .network("HomeNet", "correct horse", -55, false)
            .network("Cafe5G", "espresso", -60, true)
            .network("OpenGuest", null, -75, false)
        // startAndConnect reuses this address as the association's MAC and in its scan result.
        btDevice = adapter.getRemoteDevice("00:11:22:33:44:55")
        val shadowDevice = Shadow.extract<ShadowBluetoothDevice>(btDevice)
        // The screen texts the tests wait for, such as "Connecting to …" and "Connected to
        // Receiver: …", include this name.
        shadowDevice.setName(device.name)
        // the GATT the wizard opens gets the receiver's service and the receiver behind its callback
        shadowDevice.setGattConnectionInterceptor { gatt: BluetoothGatt ->
            val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(gatt)
            // Runs when the app connects. The receiver's service becomes discoverable and its rx
            // characteristic may notify. The app's GATT callback is replaced by what device.peer
            // builds from it.
            shadowGatt.addDiscoverableService(device.service)
            shadowGatt.allowCharacteristicNotification(device.rx)
            shadowGatt.setGattCallback(device.peer(shadowGatt.gattCallback))
        }
    }

    /** Start-up: the checklist's button, the system's device chooser picks the receiver, GATT connects. */
    private fun startAndConnect() {
        // Checks that the wizard opened on its start screen before the checklist is skipped.
        compose.onNodeWithText("Set up an ADS-B Receiver").assertExists()
        compose.onNodeWithText("I'm unable to check these right now").performClick()
        // Lets the click run through, so that the association request has been made and
        // lastAssociationCallback is set.
        compose.waitForIdle()
        val cdm = compose.activity.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager
        val callback = Shadow.extract<ShadowCompanionDeviceManager>(cdm).lastAssociationCallback
        // Association id 1 for user 0 of this app, pointing at btDevice, as the system's device
        // chooser would report it.
        val info = AssociationInfo.Builder(1, 0, compose.activity.packageName)
            .setDeviceMacAddress(MacAddress.fromString(btDevice.address))
            .setDisplayName(device.name)
            .setAssociatedDevice(AssociatedDevice(ScanResult(btDevice, null, -55, 0L)))
            .build()
        // Delivered on the UI thread, where the system delivers its association callbacks.
        compose.runOnUiThread { callback.onAssociationCreated(info) }
        // Asserted before the connection is simulated, so this is the screen shown while GATT is
        // still connecting.
        compose.onNodeWithText("Connecting to ${device.name}").assertExists()
        Shadow.extract<ShadowBluetoothDevice>(btDevice)
            .simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        // Waited for rather than asserted, because the connected screen only appears after further
        // asynchronous GATT work.
        waitFor("Connected to Receiver: ${device.name}")
    }

    /**
     * Opens the network's password prompt, types into the only text field and connects; onNode
     * fails if more than one node has a set-text action.
     */
    private fun pickNetwork(ssid: String, password: String) {
        compose.onNodeWithText(ssid).performClick()
        compose.onNodeWithText("Enter Password for $ssid").assertExists()
        compose.onNode(hasSetTextAction()).performTextInput(password)
        compose.onNodeWithText("Connect").performClick()
    }

    /**
     * Polls for up to timeoutMillis (10 s by default) until some node's text contains the given
     * text. On timeout it prints the whole semantics tree and rethrows, so the failure shows what
     * was on screen.
     */
    private fun waitFor(text: String, timeoutMillis: Long = 10_000) {
        try {
        compose.waitUntil(timeoutMillis) {
            compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        } catch (e: Throwable) { println(compose.onAllNodes(androidx.compose.ui.test.isRoot()).printToString()); throw e }
    }

    @Test
    fun setsWifiAndCompletes() {
        device.siteId = "12345" // claimed for the account already: no claim is made
        startAndConnect()
        // the receiver's networks, 5 GHz ones too (the locale gives a country)
        compose.onNodeWithText("Cafe5G").assertExists()
        pickNetwork("HomeNet", "correct horse")
        // set_wifi_config, then the status screen while the receiver's state is polled
        waitFor("Connection Status")
        // 40 s instead of the 10 s default, because completion takes several polling rounds.
        waitFor("Your FlightFeeder is now configured", timeoutMillis = 40_000)
        // Confirms on the device's side that the network was actually joined, not only that the
        // screen says so.
        assertTrue(device.isWifiConnected)
        assertEquals("HomeNet", device.wifiSsid())
        compose.onNodeWithText("Done").performClick()
        compose.waitForIdle()
        // Done ends the wizard by finishing the activity.
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun cancelOnTheWifiSelectionGoesBackToTheStart() {
        startAndConnect()
        compose.onNodeWithText("Cancel").performClick()
        waitFor("Set up an ADS-B Receiver")
        // Unlike Done, Cancel keeps the activity running and returns to the first screen.
        assertFalse(compose.activity.isFinishing)
    }

    @Test
    fun wrongPasswordShowsUnableToConnectUntilTheRetry() {
        // Set as in setsWifiAndCompletes, so both runs reach the same status path.
        device.siteId = "12345"
        startAndConnect()
        pickNetwork("HomeNet", "wrong password")
        waitFor("Unable to connect")
        compose.onNodeWithText("Please check the password or internet connectivity for SSID: HomeNet").assertExists()
        // The refused password leaves the device off Wi-Fi.
        assertFalse(device.isWifiConnected)
        // back on the Wi-Fi selection, where another try can be made
        compose.onNodeWithText("Ok").performClick()
        compose.onNodeWithText("Connected to Receiver: ${device.name}").assertExists()
        pickNetwork("HomeNet", "correct horse")
        waitFor("Connection Status")
        // Checked right after the retry and again at the end, so the earlier failure must not show
        // up anywhere on the successful path.
        compose.onNodeWithText("Unable to connect").assertDoesNotExist()
        waitFor("Your FlightFeeder is now configured", timeoutMillis = 40_000)
        compose.onNodeWithText("Unable to connect").assertDoesNotExist()
    }
}
