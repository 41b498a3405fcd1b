/*
 * Shows the wizard's final screen: a full-screen column whose upper part holds an illustration and
 * two lines of text, with a Done button below it. The screen keeps no state and reads no data. Its
 * only output is calling onDone when the button is tapped, so the caller decides what happens
 * next.
 */
package com.pelrivan.android.flightFeederConfigWizard.complete

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource

import com.pelrivan.android.flightFeederConfigWizard.ui.theme.Black
import com.pelrivan.android.liveFlightTracker.R

@Composable
fun CompleteScreen(
    modifier: Modifier = Modifier,
    onDone: () -> Unit,
) {

    // fillMaxSize spans the whole window, so safeDrawingPadding keeps the content clear of system
    // bars and display cutouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // weight(1.0f) gives this column all height left after the button is measured, which
        // pushes the button to the bottom of the screen.
        Column(
            modifier = Modifier
                .weight(1.0f)
                .padding(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A null contentDescription makes accessibility services treat the graphic as
            // decorative. FillHeight scales it to the fixed 200 dp height, and its width follows
            // its aspect ratio within the full-width box.
            Image(
                painter = painterResource(R.drawable.complete_graphic),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .height(200.dp),
                contentScale = ContentScale.FillHeight
            )
            Text(
                text = "Your FlightFeeder is now configured",
                modifier = Modifier.align(Alignment.Start),
                color = Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Tap below to claim it for your account",
                modifier = Modifier.align(Alignment.Start),
                color = Black,
                fontSize = 12.sp
            )
        }
        // Tapping calls onDone directly, with no confirmation step.
        Button(
            onClick = onDone,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(16.dp)
        ) {
            Text(text = "Done")
        }
    }
}
