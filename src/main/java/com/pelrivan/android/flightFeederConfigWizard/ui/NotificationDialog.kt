package com.pelrivan.android.flightFeederConfigWizard.ui

import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pelrivan.android.flightFeederConfigWizard.AddFlightFeederActivity
import com.pelrivan.android.flightFeederConfigWizard.WifiSelectionRoute

/**
 * A one-button dialog: icon, title, text and a confirm button; dismissing it (back, tap outside)
 * confirms it too. In the wizard, confirming also puts the Wi-Fi selection's key back without the
 * failed SSID, so that screen's next composition does not bring the "Unable to connect" dialog back.
 */
@Composable
fun NotificationDialog(
    onConfirm: () -> Unit,
    title: String,
    text: String,
    confirmText: String,
    @DrawableRes icon: Int
) {
    val backStack = (LocalActivity.current as? AddFlightFeederActivity)?.flightFeeder?.piAwareListener?.backStack
    val confirm = {
        // a copy, not the key changed in place: the back stack's entries are looked up by key
        (backStack?.lastOrNull() as? WifiSelectionRoute)?.let { backStack[backStack.size - 1] = it.copy(badSsid = null) }
        onConfirm()
    }
    AlertDialog(
        onDismissRequest = confirm,
        confirmButton = {
            TextButton(onClick = confirm) {
                Text(confirmText)
            }
        },
        icon = { Icon(painterResource(icon), "Bluetooth Icon") },
        title = { Text(title) },
        text = { Text(text) }
    )
}
