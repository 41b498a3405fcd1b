/*
 * Turns four ColorKt constants into Compose Colors by passing each one, through toULong, to
 * Color's packed-value constructor rather than to its ARGB factory.
 */
package com.pelrivan.android.flightFeederConfigWizard.ui.theme

import androidx.compose.ui.graphics.Color

// The colour values of ColorKt.java (packed Color values) as Colors for the Compose screens
val DarkBlueP600 = Color(ColorKt.DarkBlueP600.toULong())
val LightGrey = Color(ColorKt.LightGrey.toULong())
val Black = Color(ColorKt.Black.toULong())
val BlueS600 = Color(ColorKt.BlueS600.toULong())
