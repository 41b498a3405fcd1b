/*
 * Gives an AutoCompleteTextView scrolling movement, except on devices whose manufacturer is
 * samsung or asus (compared case-insensitively), which keep the view's default movement method.
 */
package com.pelrivan.android.liveFlightTracker.util

import android.os.Build
import android.text.method.ScrollingMovementMethod
import android.widget.AutoCompleteTextView

fun AutoCompleteTextView.safeSetMovementMethod() {
    when {
        Build.MANUFACTURER.equals("samsung", ignoreCase = true) -> {
            // leave the default movement method
        }
        Build.MANUFACTURER.equals("asus", ignoreCase = true) -> {
            // leave the default movement method
        }

        else -> {
            movementMethod = ScrollingMovementMethod.getInstance()
        }
    }
}
