/*
 * Draws a full-screen connection status page with a header graphic, a title, three status rows for
 * Wi-Fi, internet and PelriVan, a spinner, and an optional Cancel button. The screen holds no
 * state of its own. Every status is read from the Boolean parameters, so the caller updates the
 * page by recomposing with new values. Each row maps its flag to a filled or empty check box and a
 * matching message. Nested weighted columns push the spinner into the leftover height and keep the
 * button at the bottom.
 */
package com.pelrivan.android.flightFeederConfigWizard.status

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelrivan.android.flightFeederConfigWizard.ui.theme.Black
import com.pelrivan.android.liveFlightTracker.R

/**
 * Button content shared by the Cancel button. It takes a RowScope receiver because OutlinedButton
 * lays out its content in a Row, and the label is fixed.
 */
val outlinedButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Cancel")
}

@Composable
fun StatusUpdateScreen(
    modifier: Modifier = Modifier,
    wifiConnected: Boolean,
    internetConnected: Boolean,
    pelriVanConnected: Boolean,
    onClick: (() -> Unit)? )
{
    // Fills the whole screen and insets by the safe drawing area, so the content stays clear of
    // system bars and display cutouts.
    Column(
        modifier = Modifier.fillMaxSize().safeDrawingPadding(),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // weight(1f) gives this column all the height of the outer column. Because padding comes
        // after weight, the 24 dp inset applies inside that weighted area.
        Column(
            modifier = Modifier.weight(1f).padding(24.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // A null contentDescription marks the graphic as decorative for accessibility.
            // FillHeight scales it to the 200 dp height while keeping its aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.welcome_graphic),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp).height(200.dp),
                contentScale = ContentScale.FillHeight
            )
            Text(
                text = "Connection Status",
                modifier = Modifier.align(Alignment.Start),
                color = Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // Weighting this column takes the space between the title and the button, which pushes
            // the optional button to the bottom of the padded column.
            Column(
                modifier = Modifier.fillMaxWidth().weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // Wi-Fi row: a true flag shows the filled check box, and false shows the empty
                // outline. For example, wifiConnected = false yields an empty box with "Awaiting
                // Wi-Fi connection".
                Row(
                    modifier = Modifier.padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = if (wifiConnected) R.drawable.check_box_24dp else R.drawable.check_box_outline_blank_24dp),
                        contentDescription = "Wifi status icon is $wifiConnected",
                        tint = Black
                    )
                    Text(
                        text = if (wifiConnected) "Wi-Fi is connected" else "Awaiting Wi-Fi connection",
                        modifier = Modifier.padding(start = 8.dp),
                        color = Black,
                        fontSize = 12.sp
                    )
                }
                // Internet row, which follows the same flag-to-icon-and-text mapping as the Wi-Fi
                // row.
                Row(
                    modifier = Modifier.padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = if (internetConnected) R.drawable.check_box_24dp else R.drawable.check_box_outline_blank_24dp),
                        contentDescription = "Internet status Icon is $internetConnected",
                        tint = Black
                    )
                    Text(
                        text = if (internetConnected) "Internet is connected" else "Awaiting internet connection",
                        modifier = Modifier.padding(start = 8.dp),
                        color = Black,
                        fontSize = 12.sp
                    )
                }
                // PelriVan row, with the same mapping. Its description also ends in the literal
                // Boolean value.
                Row(
                    modifier = Modifier.padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = if (pelriVanConnected) R.drawable.check_box_24dp else R.drawable.check_box_outline_blank_24dp),
                        contentDescription = "PelriVan status icon is $pelriVanConnected",
                        tint = Black
                    )
                    Text(
                        text = if (pelriVanConnected) "PelriVan is connected" else "Awaiting PelriVan connection",
                        modifier = Modifier.padding(start = 8.dp),
                        color = Black,
                        fontSize = 12.sp
                    )
                }

                // This second weighted column fills whatever height remains below the three rows.
                // That lets the spinner sit centered in the free space rather than directly under
                // the last row.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    // No progress value is passed, so the indicator is indeterminate. It keeps
                    // spinning whatever the three flags are, even when all of them are true.
                    CircularProgressIndicator(
                        modifier = Modifier.width(64.dp),
                        color = MaterialTheme.colorScheme.secondary,
                        trackColor = MaterialTheme.colorScheme.surfaceVariant,
                    )
                }
            }

            // The button is shown only when a callback is supplied. A null onClick renders nothing
            // here. A non-null one shows a centered Cancel button that invokes it.
            if( onClick == null){

            }else{
                OutlinedButton(
                    onClick = onClick,
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp),
                    content = outlinedButtonContent
                )
            }
        }
    }
}
