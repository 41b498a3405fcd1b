/*
 * Chooses a Material 3 color scheme and wraps the given composable content in MaterialTheme with
 * it. Dynamic system colors are the default, in a light or dark variant that follows darkTheme.
 */
package com.pelrivan.android.flightFeederConfigWizard.ui.theme

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Fixed palette used only when dynamicColor is false; there is no dark counterpart, so darkTheme
 * has no effect then.
 */
val LightColorScheme = lightColorScheme(
    primary = BlueS600,
    secondary = DarkBlueP600,
    tertiary = LightGrey,
)

/**
 * The [MaterialTheme] for the entire application supporting both light and dark modes, as well as
 * Android 12's dynamic theming capabilities by default.
 */
@Suppress("KDocMissingDocumentation")
@Composable
fun FlightFeederConfigWizardTheme(
    darkTheme: Boolean = LocalConfiguration.current.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES,
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        dynamicColor -> {
            // Dynamic schemes are derived from the current Android Context.
            val context = LocalContext.current
            // darkTheme defaults to the uiMode night bits, so UI_MODE_NIGHT_YES selects the dark
            // variant.
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        else -> LightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        content = content,
    )
}
