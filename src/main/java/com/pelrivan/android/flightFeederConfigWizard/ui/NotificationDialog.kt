package com.pelrivan.android.flightFeederConfigWizard.ui

import androidx.annotation.DrawableRes
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * A one-button dialog: icon, title, text and a confirm button; dismissing it (back, tap outside)
 * confirms it too.
 */
@Composable
fun NotificationDialog(
    onConfirm: () -> Unit,
    title: String,
    text: String,
    confirmText: String,
    @DrawableRes icon: Int
) {
    AlertDialog(
        onDismissRequest = onConfirm,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(confirmText)
            }
        },
        icon = { Icon(painterResource(icon), "Bluetooth Icon") },
        title = { Text(title) },
        text = { Text(text) }
    )
}
