package com.pelrivan.android.flightFeederConfigWizard.waiting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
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
 * A composable screen that displays a waiting indicator below a header text, with an optional button.
 *
 * @param modifier An optional modifier for the composable.
 * @param title The single header text to display for the composable.
 * @param onClick An optional action; when defined, a button invoking it is displayed.
 */
@Composable
fun WaitingScreen(
    modifier: Modifier = Modifier,
    title: String,
    onClick: (() -> Unit)?,
) {
    Column(
        modifier = modifier
            .fillMaxSize().safeDrawingPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Weighted so this inner column fills the height left inside the safe drawing area;
        // without it the nested weighted column below would have no bounded height to divide.
        Column(
            modifier = Modifier
                .weight(1f) // Occupies all remaining space in the parent column
                .padding(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed 200dp height with FillHeight scaling; on narrow screens the graphic's sides
            // may be cropped rather than shrinking the image.
            Image(
                painter = painterResource(id = R.drawable.welcome_graphic),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
                    .height(200.dp),
                contentScale = ContentScale.FillHeight
            )

            // Title is left-aligned even though the parent column centers its children
            // horizontally.
            Text(
                title,
                modifier = Modifier.align(Alignment.Start),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = Black
            )

            // The second weight(1f) gives the spinner's column all height left after the image,
            // title and optional button are measured, so the indicator sits centered in that gap
            // and the button stays pinned to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f) // Occupies as much space as available after the other contents above are measured
                ,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.width(64.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant,
                )
            }

            // Only show the button if the action is available.
            onClick?.let {
                // Shown only when onClick is non-null; passing null leaves the screen with no way
                // for the user to act, so the caller must dismiss it.
                OutlinedButton(
                    onClick = it,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(16.dp)
                ) {
                    // Button label is a fixed string, not a string resource, so it is not
                    // localized.
                    Text("Ok")
                }
            }
        }
    }
}
