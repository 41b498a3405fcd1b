/*
 * Lays out a full-screen Compose start-up checklist for setting up a receiver. It shows a welcome
 * image, a heading and five icon-and-text rows listing what must be ready, then a button and a
 * line of text supplied by the caller at the bottom. The screen keeps no state of its own. Its
 * only behaviour is handing button taps to the onButtonClick callback, and its only changing
 * content is buttonText. The checklist column takes all leftover height, so the button and text
 * stay pinned below it.
 */
package com.pelrivan.android.flightFeederConfigWizard.startup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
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
 * StartUp is stateless: buttonText and onButtonClick come from the caller. Any change of message
 * or any action on tap belongs to the caller, which must recompose this with new buttonText to
 * update the bottom line.
 */
@Composable
fun StartUp(
   modifier: Modifier = Modifier,
   buttonText: String,
   onButtonClick: () -> Unit
) {
   // safeDrawingPadding comes after fillMaxSize, so the column fills the whole screen while its
   // children are inset away from system bars, cutouts and the on-screen keyboard.
   Column(
      horizontalAlignment = Alignment.CenterHorizontally,
      modifier = modifier
         .fillMaxSize()
         .safeDrawingPadding()
   ) {

      // weight(1f) gives this column all the height that the button and bottom text don't need,
      // which pushes those two to the bottom edge. Without it they would sit directly under the
      // last checklist row.
      Column(
         horizontalAlignment = Alignment.Start,
         modifier = Modifier
            .weight(1f)
            .padding(24.dp)
      ) {
         // Because padding comes before height in the chain, the image draws in 200dp with 16dp of
         // empty space under it, 216dp in all. FillHeight scales the drawable to that 200dp height
         // while keeping its aspect ratio, so its drawn width follows from the drawable's shape
         // rather than the screen width.
         Image(
            painter = painterResource(id = R.drawable.welcome_graphic),
            contentDescription = null,
            contentScale = ContentScale.FillHeight,
            modifier = Modifier
               .fillMaxWidth()
               .padding(bottom = 16.dp)
               .height(200.dp)
         )

         Text(
            text = "Set up an ADS-B Receiver",
            color = Black,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
              .align(Alignment.Start)
         )

         Text(
            text = "Before we start make sure the following:",
            color = Black,
            fontSize = 12.sp,
            modifier = Modifier
              .align(Alignment.Start)
         )

         //First Check
         Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
               .padding(top = 16.dp)
         ){
            // Each row aligns to Top, so when a long line wraps the icon stays level with the
            // first line of text instead of centring on the whole block.
            Icon(
               painter = painterResource(id = R.drawable.baseline_power_24),
               contentDescription = "Power Icon",
               tint = Black
            )
            // The 8dp start padding is the only gap between icon and text, since the rows use
            // Arrangement.Start with no spacing of their own.
            Text(
               text = "Your receiver is plugged in and turned on",
               color = Black,
               fontSize = 12.sp,
               modifier = Modifier
                 .padding(start = 8.dp)
            )

         }

         //Second Check
         Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
               .padding(top = 24.dp)
         ){
            // This row and the later ones use 24dp of top padding, while the first row uses 16dp.
            Icon(
               painter = painterResource(id = R.drawable.warning_24dp),
               contentDescription = "Wifi Icon",
               tint = Black
            )

            Text(
               text = "Your device is running PiAware v11.2+ or you were provided an H11 model FlightFeeder",
               color = Black,
               fontSize = 12.sp,
               modifier = Modifier
                 .padding(start = 8.dp)
            )
         }

         //Third Check
         Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
               .padding(top = 24.dp)
         ){
            Icon(
               painter = painterResource(id = R.drawable.outline_wifi_24),
               contentDescription = "Wifi Icon",
               tint = Black
            )

            Text(
               text = "You have Wi-Fi with internet access",
               color = Black,
               fontSize = 12.sp,
               modifier = Modifier
                 .padding(start = 8.dp)
            )
         }

         //Fourth Check
         Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
               .padding(top = 24.dp)
         ){
            Icon(
               painter = painterResource(id = R.drawable.outline_bluetooth_24),
               contentDescription = "Bluetooth Icon",
               tint = Black
            )

            Text(
               text = "Your Bluetooth is enabled",
               color = Black,
               fontSize = 12.sp,
               modifier = Modifier
                  .padding(start = 8.dp)
            )
         }

         //Fifth Check
         Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
               .padding(top = 24.dp)
         ){
            // BlinkingIcon stands in for the static Icon used in the other four rows and is called
            // with no arguments, so its look is set entirely inside it.
            BlinkingIcon()

            Text(
               text = "The green LED light on your receiver is blinking steadily",
               color = Black,
               fontSize = 12.sp,
               modifier = Modifier
                 .padding(start = 8.dp)
            )
         }

      }

      // The button checks none of the listed items. It only forwards the tap to onButtonClick.
      Button(
         onClick = onButtonClick,
         modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(16.dp)
      ) {
         Text(
            text = "I'm unable to check these right now"
         )
      }

      // buttonText is shown exactly as passed, centred under the button.
      Text(
         text = buttonText,
         fontSize = 14.sp,
         modifier = Modifier
            .align(Alignment.CenterHorizontally)
      )
   }
}
