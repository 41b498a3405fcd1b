/*
 * Shared Compose color constants, each packed as a long by androidx Color(Long) from a 32-bit ARGB
 * integer literal.
 */
package com.pelrivan.android.flightFeederConfigWizard.ui.theme;

public abstract class ColorKt {
    public static final long DarkBlueP600 = androidx.compose.ui.graphics.ColorKt.Color(4278195517L);
    public static final long LightGrey = androidx.compose.ui.graphics.ColorKt.Color(4282536559L);
    public static final long Black = androidx.compose.ui.graphics.ColorKt.Color(4278190080L);
    public static final long BlueS600 = androidx.compose.ui.graphics.ColorKt.Color(4278218976L);

}
