/*
 * Issues the two BLE steps the wizard starts on its own: turning on RX notifications after
 * discovery, and writing get_wifi_networks to TX. Replies arrive only as RX notifications, so the
 * first step has to succeed before the second can be answered. Each command's request id is the
 * feeder's cmdCount, which is recorded in commandMap.
 */
package com.pelrivan.android.flightFeederConfigWizard.bleInterface

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.util.Log
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.GetWifiNetworkApi
import kotlinx.serialization.json.Json
import java.util.UUID

/** The Client Characteristic Configuration descriptor that switches notifications on. */
val CLIENT_CONFIG_ID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

/**
 * After service discovery: subscribe to the feeder's RX characteristic. The descriptor write's
 * callback (FlightFeeder.onDescriptorWrite) marks the feeder connected and ready.
 */
@SuppressLint("MissingPermission")
fun handleServicesDiscovered(gatt: BluetoothGatt?, feeder: FlightFeeder) {
    // A missing service, characteristic or descriptor all end the same way, as an error.
    val rx = gatt?.getService(FlightFeeder.SERVICE_ID)?.getCharacteristic(FlightFeeder.RX_ID)
    val descriptor = rx?.getDescriptor(CLIENT_CONFIG_ID)
    if (rx == null || descriptor == null) {
        feeder.piAwareListener?.onError("FlightFeeder service not found")
        return
    }
    // This is set before the descriptor write, so when that write's callback calls onReady, the
    // listener already holds the feeder to send through.
    feeder.piAwareListener?.feeder = feeder
    try {
        // setCharacteristicNotification only turns on delivery inside Android. The descriptor
        // write is what asks the receiver to send notifications, so both steps are needed.
        gatt.setCharacteristicNotification(rx, true)
        gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
    } catch (e: SecurityException) {
        Log.e("FlightFeeder", "", e)
        feeder.piAwareListener?.onError("Exception enabling notifications, \n${e.message}")
    }
}

/** Sends get_wifi_networks; the reply arrives through FlightFeeder.onCharacteristicChanged. */
@SuppressLint("MissingPermission")
fun requestWifiNetworks(feeder: FlightFeeder) {
    // With no TX characteristic, the function returns without sending or reporting anything.
    val tx = feeder.gatt.getService(FlightFeeder.SERVICE_ID)?.getCharacteristic(FlightFeeder.TX_ID) ?: return
    try {
        // Example: with cmdCount 3, the command carries id "3", commandMap[3] holds its request
        // type, and the next command gets 4. The map entry exists before the write, so it is there
        // when the reply comes back.
        val api = GetWifiNetworkApi(feeder.cmdCount.toString())
        feeder.commandMap[feeder.cmdCount] = api.request
        feeder.cmdCount++
        feeder.gatt.writeCharacteristic(
            tx,
            Json.encodeToString(GetWifiNetworkApi.serializer(), api).toByteArray(),
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        )
    } catch (e: SecurityException) {
        // A permission failure here is only logged; the listener is not told.
        Log.e("FlightFeeder", "", e)
    }
}
