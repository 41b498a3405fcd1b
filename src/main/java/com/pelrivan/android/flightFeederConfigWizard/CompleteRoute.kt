package com.pelrivan.android.flightFeederConfigWizard

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * The last screen. feederId is the receiver claimed for the user's account, or null when the
 * receiver was already claimed (has a site id) and no claim was made.
 */
@Serializable
data class CompleteRoute(val feederId: String?) : NavKey
