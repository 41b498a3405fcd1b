/*
 * Runs one Bluetooth LE session with a feeder through a GATT callback and turns the device's
 * replies into screen and back-stack changes. When the link connects, services are discovered and
 * handleServicesDiscovered is started. A descriptor write marks the session connected and ready.
 * Notification chunks collect in bufferString until a terminating control character arrives. The
 * whole message is then decoded and matched through commandMap to the CommandType of the request
 * that produced it. Device-state replies drive a polling loop in startGetDeviceState, which
 * repeats until the feeder can be claimed or the retry limit is reached. The buffer, counters and
 * map are shared between the GATT callback and the Dispatchers.Default coroutines.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.util.Log

import com.pelrivan.android.flightFeederConfigWizard.AddFlightFeederActivity
import com.pelrivan.android.flightFeederConfigWizard.CompleteRoute
import com.pelrivan.android.flightFeederConfigWizard.StatusRoute
import com.pelrivan.android.flightFeederConfigWizard.TransmittingRoute
import com.pelrivan.android.flightFeederConfigWizard.WifiSelectionRoute
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.CommandType
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.GetDeviceStateApi
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.GetDeviceStateResponse
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.GetWifiResponse
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.Response

import java.util.HashMap
import java.util.UUID

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@SuppressLint("MissingPermission")
class FlightFeeder(activity: AddFlightFeederActivity) {
    /**
     * Being lateinit, reading this before it is assigned throws, so it must be set before any
     * device-state poll reaches its write.
     */
    lateinit var gatt: BluetoothGatt
    /**
     * Set true only when a descriptor write completes, and set false when service discovery
     * throws. A poll that finds it false writes nothing, yet still counts toward the retry limit.
     */
    var connected: Boolean = false
    var piAwareListener: PiAwareListener? = null
    /**
     * Counts device-state polls against the limit of 10 in startGetDeviceState. It returns to 0
     * when a claim starts and when the limit sends the user back.
     */
    var retryCount: Int = 0
    /**
     * Holds the text of a partly received message across notifications. Every branch below clears
     * it once a full message has been handled, so the next message starts empty.
     */
    val bufferString = StringBuilder()
    /**
     * The next request id, sent as a string in each request and echoed back by the device.
     * Starting at 1000, each device-state poll takes the current value and then increments it.
     */
    var cmdCount: Int = 1000
    /**
     * Links each request id to the CommandType that was sent, so a reply can be decoded as the
     * right payload type.
     */
    val commandMap = HashMap<Int, CommandType>()

    /**
     * Each Bluetooth event arrives on one of these overrides. Work that waits or talks to the
     * device again is launched on Dispatchers.Default coroutines.
     */
    val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    try {
                        // The result of discovery arrives later in onServicesDiscovered, which
                        // then starts the feeder-specific setup.
                        CoroutineScope(Dispatchers.Default).launch {
                            gatt?.discoverServices()
                        }
                    } catch (e: SecurityException) {
                        Log.d("", "", e)
                        connected = false
                        piAwareListener?.onError("Exception discovering services, \n${e.message}")
                    }
                }

                BluetoothProfile.STATE_CONNECTING ->
                    Log.d("avery", "GATT Connecting State")

                BluetoothProfile.STATE_DISCONNECTING ->
                    Log.d("avery", "GATT Disconnecting State")

                // Every disconnect is reported to the listener as an error, whatever the status
                // code.
                BluetoothProfile.STATE_DISCONNECTED -> {
                    Log.d("avery", "GATT Disconnected State, status: $status")
                    piAwareListener?.onError("Unexpected GATT Disconnected State")
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            Log.d("avery", "Services Discovered")
            CoroutineScope(Dispatchers.Default).launch {
                // Receives this FlightFeeder so the setup code can reach gatt, the listener and
                // the shared state.
                handleServicesDiscovered(gatt, this@FlightFeeder)
            }
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic?,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)
            // Only logged, because requests are written without response and nothing waits for
            // this confirmation.
            Log.d("avery", "characteristic written: ${characteristic?.instanceId}")
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            super.onCharacteristicChanged(gatt, characteristic, value)
            Log.d("avery", "On characteristic changed, value; ${value.toString(Charsets.UTF_8)}")
            // Each notification carries only a piece of a message. For example, `{"success":true,`
            // and then `"requestId":"1000",...}` followed by character 19 join here into one
            // string.
            bufferString.append(value.toString(Charsets.UTF_8))

            // a message is complete once the terminating control character has arrived
            if (bufferString.isNotEmpty() && bufferString.toString().last() == 19.toChar()) {
                // The terminator is dropped so that only the JSON object reaches the decoder.
                bufferString.deleteCharAt(bufferString.length - 1)
                Log.d("avery", "full json string: $bufferString")
                try {
                    // This first decode reads only the common fields, success and requestId. The
                    // typed decodes below parse the same buffer text again, so the buffer must not
                    // be cleared before them.
                    val response = Json.decodeFromString<Response>(bufferString.toString())
                    Log.d("avery", "response valid")
                    if (!response.success) {
                        Log.d("avery", "response was NOT successful")
                        if (piAwareListener != null) {
                            piAwareListener!!.onError("response not successful, response: $bufferString")
                        }
                        bufferString.setLength(0)
                        return
                    }

                    // The echoed id is turned back into the Int key that startGetDeviceState
                    // stored. An id not in the map drops the message.
                    val type = commandMap[response.requestId.toInt()]
                    if (type == null) {
                        bufferString.setLength(0)
                        Log.d("", "Invalid command entry")
                        return
                    }

                    when (type) {
                        CommandType.UNUSED -> {
                            Log.d("avery", "unused get device info")
                            bufferString.setLength(0)
                            return
                        }

                        CommandType.GET_DEVICE_STATE -> {
                            Log.d("avery", "type device state")
                            val stateResponse = Json.decodeFromString<GetDeviceStateResponse>(
                                bufferString.toString()
                            )
                            bufferString.setLength(0)
                            val deviceState = stateResponse.deviceState
                            // The first flag is true when the device reports any non-empty
                            // wireless IP.
                            piAwareListener?.onStatusUpdate(
                                !deviceState.wirelessIp.isNullOrEmpty(),
                                deviceState.connectedToInternet,
                                deviceState.connectedToPelriVan
                            )
                            //already claimed
                            if (!deviceState.siteId.isNullOrEmpty()) {
                                Log.d("avery", "already claimed")
                                // Waits two seconds and then pushes CompleteRoute onto the
                                // listener's back stack. No claim is attempted for a feeder that
                                // already has a site id.
                                CoroutineScope(Dispatchers.Default).launch {
                                    delay(2.seconds)
                                    if (piAwareListener != null) {
                                        val backStack = piAwareListener!!.backStack
                                        backStack.add(CompleteRoute(null))
                                    }
                                }
                            } else {
                                //not ready to claim yet, poll the device state again
                                if (deviceState.feederId.isNullOrEmpty() ||
                                    !deviceState.connectedToInternet ||
                                    deviceState.wirelessIp.isNullOrEmpty() ||
                                    !deviceState.connectedToPelriVan
                                ) {
                                    // Polling continues until a feeder id, internet, a wireless IP
                                    // and the PelriVan connection are all present, or until the
                                    // retry limit sends the user back to Wi-Fi selection.
                                    startGetDeviceState()
                                } else { //make claim
                                    Log.d("avery", "not claimed, sending id: ${stateResponse.deviceState.feederId}")
                                    // Cleared so that any later polling starts with a full set of
                                    // retries.
                                    retryCount = 0
                                    CoroutineScope(Dispatchers.Default).launch {
                                        claimFeeder(this@FlightFeeder, stateResponse)
                                    }
                                }
                            }
                            return
                        }

                        CommandType.GET_WIFI_NETWORKS -> {
                            Log.d("avery", "type get wifi")
                            val wifiResponse = Json.decodeFromString<GetWifiResponse>(bufferString.toString())
                            bufferString.setLength(0)
                            // The list of networks is handed to the listener as received.
                            val wifiNetworks = wifiResponse.payload.wifiNetworks
                            if (piAwareListener != null) {
                                piAwareListener!!.onWifiResult(wifiNetworks)
                            }
                            return
                        }

                        CommandType.SET_WIFI_CONFIG -> {
                            Log.d("avery", "type set wifi")
                            // This branch has no return and ends the when. The buffer is cleared
                            // here because nothing after it does.
                            bufferString.setLength(0)
                            // All three status flags are shown as false while the device applies
                            // the new Wi-Fi settings.
                            piAwareListener?.onStatusUpdate(false, false, false)
                            CoroutineScope(Dispatchers.Default).launch {
                                delay(2.seconds)
                                // With the ten-second wait inside startGetDeviceState, the first
                                // state request goes out about twelve seconds after the set-Wi-Fi
                                // reply.
                                startGetDeviceState()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any decode failure is logged and reported, and the buffer is cleared so
                    // that later chunks start a new message.
                    Log.e("avery", "", e)
                    bufferString.setLength(0)
                    piAwareListener?.onError("Exception parsing response, \n${e.message}")
                }
            }
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int
        ) {
            super.onDescriptorWrite(gatt, descriptor, status)
            Log.d("avery", "on descriptor write, calling onReady")
            connected = true
            piAwareListener?.onReady()
        }
    }

    /**
     * Schedules at most one delayed device-state request per call. Each reply that is not yet
     * ready calls this again, which forms the polling loop. Calls made while retryCount is 0
     * through 9 send a request, and the next call gives up. When no request is written because
     * connected is false, no reply comes back, so no further poll is scheduled.
     */
    private fun startGetDeviceState() {
        val scope = CoroutineScope(Dispatchers.Default)
        if (retryCount < 10) {
            scope.launch {
                Log.d("avery", "waiting to get device state. command count: $cmdCount, retryCount: $retryCount")
                delay(10.seconds)
                retryCount++
                if (connected) {
                    Log.d("avery", "getting device state")
                    // Requests are written to the TX_ID characteristic of the feeder service.
                    gatt.getService(SERVICE_ID).getCharacteristic(TX_ID)?.run {
                        try {
                            val api = GetDeviceStateApi(cmdCount.toString())
                            val cmdType = api.request
                            // The id is recorded before the write, so a fast reply can already be
                            // resolved. For example, the first poll maps 1000 to api.request and
                            // leaves cmdCount at 1001.
                            commandMap[cmdCount] = cmdType
                            cmdCount++
                            Log.d("avery", "command type: $cmdType")
                            val cmdStrJson = Json.encodeToString(api)
                            Log.d("avery", "get device state request json: $cmdStrJson")
                            // Sent as UTF-8 JSON bytes without a write response; the reply comes
                            // back as notifications to onCharacteristicChanged.
                            gatt.writeCharacteristic(
                                this,
                                cmdStrJson.toByteArray(),
                                BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
                            )
                        } catch (e: SecurityException) {
                            Log.e("TAG", "", e)
                        }
                    }
                }
            }
        } else {
            // Reset before going back, so a later set-Wi-Fi attempt gets a full ten polls.
            retryCount = 0
            if (piAwareListener != null) {
                Log.d("avery", "unable to connect back to wifi screen")
                val backStack = piAwareListener!!.backStack
                var invalidSsid = ""
                // Pops the top screen and takes its ssid as the network that failed. Any other
                // route type leaves invalidSsid unchanged. For example, a stack ending in
                // WifiSelectionRoute and then TransmittingRoute("Home") becomes one ending in
                // WifiSelectionRoute with badSsid "Home".
                when (val last = backStack.removeAt(backStack.size - 1)) {
                    is TransmittingRoute -> invalidSsid = last.ssid
                    is StatusRoute -> invalidSsid = last.ssid
                }
                // The route under the popped one is cast to WifiSelectionRoute, so this path needs
                // the Wi-Fi selection screen directly beneath it.
                // Replaced by a copy: a key changed in place is no longer found by the back stack.
                val r = backStack.last()
                backStack[backStack.size - 1] = (r as WifiSelectionRoute).copy(badSsid = invalidSsid)
            }
        }
    }

    companion object {
        /**
         * SERVICE_ID and TX_ID locate the characteristic that device-state requests are written
         * to.
         */
        val SERVICE_ID: UUID = UUID.fromString("ac8602af-0226-4889-b925-d751bdf70001")
        val RX_ID: UUID = UUID.fromString("ac8602af-0226-4889-b925-d751bdf70003")
        val TX_ID: UUID = UUID.fromString("ac8602af-0226-4889-b925-d751bdf70002")
    }
}
