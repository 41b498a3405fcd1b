/*
 * Pairs a button with its sort position and a flag marking the confirm button.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv

import android.widget.Button

data class ButtonWithPosition(
    val position: Int,
    val view: Button,
    val isConfirmButton: Boolean
)
