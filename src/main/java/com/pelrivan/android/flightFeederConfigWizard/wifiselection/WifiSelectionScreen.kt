/*
 * Lets the user pick a network from the receiver's scan and enter its password.
 * WifiSelectionScreen holds the only state, the selected index. A tap in WifiItemList sets that
 * index, which opens WifiPasswordDialog. Confirming hands the chosen WifiInfo, the country code
 * and the password to onWifiSelected. WifiItem draws each row, and WifiSignalIcon picks the bars
 * from the signal value. The country code also decides whether 5GHz networks are offered at all.
 */
package com.pelrivan.android.flightFeederConfigWizard.wifiselection

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedSecureTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelrivan.android.flightFeederConfigWizard.bleInterface.entities.WifiInfo
import com.pelrivan.android.flightFeederConfigWizard.ui.theme.Black
import com.pelrivan.android.flightFeederConfigWizard.ui.theme.LightGrey
import com.pelrivan.android.liveFlightTracker.R

/**
 * Bold white text for the filled Connect button of the password dialog.
 */
val connectButtonLabel: @Composable () -> Unit = {
    Text(
        text = "Connect",
        fontWeight = FontWeight.Bold,
        color = Color.White
    )
}
/**
 * Label for the password dialog's Cancel button; the screen's own Cancel button uses the separate
 * cancelButtonLabel.
 */
val dialogCancelButtonLabel: @Composable () -> Unit = {
    Text(text = "Cancel")
}
val cancelButtonLabel: @Composable () -> Unit = {
    Text(text = "Cancel")
}

/**
 * Draws one row, left to right: SSID, an optional 5GHz tag, a lock icon and the signal bars. The
 * caller's modifier applies to the whole row, which is how WifiItemList makes the row clickable.
 */
@Composable
fun WifiItem(wifiInfo: WifiInfo, modifier: Modifier = Modifier) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
    ) {
        // Weighted so the SSID takes the spare width and pushes the band label and icons to the
        // end of the row.
        Row(
            modifier = Modifier.weight(
                weight = 1.0f,
                fill = true
            )
        ) {
            // The SSID is shown exactly as the scan reported it. Its 8dp top and bottom padding
            // sets the row's height.
            Text(
                text = wifiInfo.wirelessSid,
                fontSize = 16.sp,
                color = Black,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 0.dp,
                    bottom = 8.dp
                )
            )
        }

        // The band label is shown only for 5GHz entries; 2.4GHz rows show nothing in this slot.
        if (wifiInfo.is5Ghz) {
            Text(
                text = "5GHz",
                fontWeight = FontWeight.Bold,
                color = LightGrey,
                fontSize = 12.sp
            )
        }

        // Each row gets exactly one lock icon, open or closed according to encrypted.
        if (wifiInfo.encrypted) {
            Icon(
                painter = painterResource(R.drawable.encrypted_24dp),
                contentDescription = "Encryption On",
                modifier = Modifier.padding(start = 16.dp),
                tint = LightGrey
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.encrypted_off_24dp),
                contentDescription = "Encryption Off",
                modifier = Modifier.padding(start = 16.dp),
                tint = LightGrey
            )
        }
        // Placed last, so the signal icon is always the rightmost element, after the encryption
        // icon.
        WifiSignalIcon(signal = wifiInfo.signal)

    }
}

/**
 * The rows are given no keys, so the lazy list tells them apart by position.
 */
@Composable
fun WifiItemList(wifiInfoList: List<WifiInfo>, onItemClick: (WifiInfo) -> Unit) {
    // Provide the list of WifiInfo to select from
    LazyColumn {
        // Each row passes back its own WifiInfo, so the caller receives an element of whichever
        // list was handed in.
        items(wifiInfoList) { wifiInfo ->
            WifiItem(
                wifiInfo = wifiInfo,
                modifier = Modifier.clickable { onItemClick(wifiInfo) }
            )
        }
    }
}

/**
 * Asks for the password of one SSID. Confirm passes on the field's text as typed, with no check of
 * its length. Cancel, back and a tap outside all call onDismiss.
 */
@Composable
fun WifiPasswordDialog(
    ssid: String,
    onConfirm: (password: String) -> Unit,
    onDismiss: () -> Unit
) {
    // Remembered so typed text survives recomposition. It is dropped when the dialog leaves
    // composition, so reopening the dialog starts empty.
    val password = remember { TextFieldState() }

    // The colours here are fixed rather than taken from the theme.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = { onConfirm(password.text.toString()) }
            ) {
                connectButtonLabel()
            }
        },
        dismissButton = {
            OutlinedButton(
                onClick = onDismiss
            ) {
                dialogCancelButtonLabel()
            }
        },
        title =  {
            Text(
                text = "Enter Password for $ssid",
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            OutlinedSecureTextField(
                state = password,
            )
        },
        containerColor = Color.White,
        titleContentColor = Color.Black,
        textContentColor = Color.Black
    )
}

/**
 * The full list is kept even when only part of it is shown. The country code is passed to
 * onWifiSelected unchanged.
 */
@Composable
fun WifiSelectionScreen(
    wifiInfoList: List<WifiInfo>,
    deviceName: String,
    countryCode: String,
    modifier: Modifier = Modifier,
    onCancel: () -> Unit,
    onWifiSelected: (wifiInfo: WifiInfo, countryCode: String, wifiPassword: String) -> Unit
) {
    // Index into the full wifiInfoList, not the list shown on screen; -1 means no network is
    // selected and no dialog is open.
    var selectedWifiIndex by remember { mutableIntStateOf(-1) }

    // Show password dialog when a WiFi item is clicked
    if (selectedWifiIndex >= 0) {
        // Always indexes the unfiltered list, which is why both click handlers resolve the clicked
        // entry with wifiInfoList.indexOf.
        val selectedWifi = wifiInfoList[selectedWifiIndex]
        // Both callbacks reset the index to -1 first, so the dialog is gone at the next
        // composition whatever onWifiSelected does.
        WifiPasswordDialog(
            ssid = selectedWifi.wirelessSid,
            onConfirm = { enteredPassword ->
                selectedWifiIndex = -1
                onWifiSelected(
                    selectedWifi,
                    countryCode,
                    enteredPassword
                )
            },
            onDismiss = {
                selectedWifiIndex = -1
            }
        )
    }

    // The outer column sits inside the safe drawing insets, with the weighted content block above
    // and the Cancel button below.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
    )
    {
        // Weighted so this block takes the height left after the Cancel button, which keeps the
        // button pinned at the bottom.
        Column(
            modifier = Modifier
                .weight(1f) // Take up remaining space
                .padding(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Show receiver graphic
            Image(
                painter = painterResource(R.drawable.found_graphic),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .height(200.dp),
                contentScale = ContentScale.FillHeight,
                contentDescription = null
            )

            // Display the name of the connected receiver
            Text(
                text = "Connected to Receiver: $deviceName",
                modifier = Modifier.align(Alignment.Start),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = Black
            )

            Text(
                text = "Select your Wi-Fi network below:",
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(top = 16.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Black
            )

            // Weighted inside the block so the list fills what the image and headings leave and
            // scrolls within it.
            Column(
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f) // Take up remaining space for the list
            ) {
                // Display the list of wifiInfo objects
                if (countryCode.isNotBlank()) {
                    // A non-blank country code shows every network; a blank one hides the 5GHz
                    // entries. Example: with A (2.4GHz), B (5GHz) and C (2.4GHz) and a blank code,
                    // only A and C are listed. Tapping C stores index 2, C's place in the full
                    // list.
                    WifiItemList(
                        wifiInfoList = wifiInfoList,
                    ) { selectedWifi ->
                        selectedWifiIndex = wifiInfoList.indexOf(selectedWifi)
                    }
                } else {
                    // Filter out 5GHz networks
                    val filteredWifiInfoList = wifiInfoList.filter { wifi ->
                        !wifi.is5Ghz
                    }
                    // Display the list of wifiInfo objects
                    WifiItemList(
                        wifiInfoList = filteredWifiInfoList,
                    ) { selectedWifi ->
                        selectedWifiIndex = wifiInfoList.indexOf(selectedWifi)
                    }
                }
            }
        }

        // Pin the cancel button to the bottom
        OutlinedButton(
            onClick = onCancel,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(16.dp)
        ) {
            // Cancel leaves the decision to onCancel; neither the selection nor the dialog state
            // is touched here.
            cancelButtonLabel()
        }
    }
}

/**
 * Maps a signal reading to one of five icons. The lowest range starts at Integer.MIN_VALUE, so
 * every reading below -80 falls into it, and 0 still counts as four bars. For example, -68 gives
 * three bars and -67 four.
 */
@Composable
fun WifiSignalIcon(signal: Int) {
    // Ranges are tried top to bottom, so -81 and -80 both land in the first branch and two bars
    // effectively covers -79..-71. For example, -75 gives two bars, -69 three and -50 four. Any
    // positive reading falls to the question-mark icon.
    val wifiIcon = when (signal) {
        in Integer.MIN_VALUE..-80 -> R.drawable.wifi_1_bar_24dp
        in -81..-71 -> R.drawable.wifi_2_bar_24dp
        in -70..-68 -> R.drawable.wifi_3_bar_24dp
        in -67..0 -> R.drawable.wifi_4_bar_24dp
        else -> R.drawable.wifi_3_bar_question_24dp
    }

    // The 16dp padding on both sides keeps the bars clear of the lock icon and of the row's end.
    Icon(
        painter = painterResource(wifiIcon),
        contentDescription = "Wifi Signal Strength",
        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
        tint = LightGrey
    )
}
