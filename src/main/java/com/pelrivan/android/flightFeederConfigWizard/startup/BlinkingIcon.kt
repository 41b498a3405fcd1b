/*
 * Drives an infinite transition and feeds its animated alpha into the tint of a circle icon.
 */
package com.pelrivan.android.flightFeederConfigWizard.startup

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelrivan.android.liveFlightTracker.R

/**
 * A green LED that fades in and out once a second, like the receiver's LED should.
 */
@Composable
fun BlinkingIcon() {
    // The alpha falls from 1 to 0.1 over 500 ms, then Reverse plays it back up, so one full fade
    // out and in takes 1000 ms.
    val alpha by rememberInfiniteTransition(label = "led").animateFloat(
        initialValue = 1f,
        targetValue = 0.1f,
        animationSpec = infiniteRepeatable(tween(500), RepeatMode.Reverse),
        label = "led alpha"
    )
    // The animated alpha replaces the colour's own, so at its lowest point, 0.1, the icon is still
    // faintly visible.
    Icon(
        painter = painterResource(id = R.drawable.baseline_circle_24),
        contentDescription = "Blinking LED Icon",
        tint = Color(0xFF2E7D32).copy(alpha = alpha)
    )
}
