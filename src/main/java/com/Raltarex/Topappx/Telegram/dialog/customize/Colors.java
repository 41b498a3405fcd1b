/*
 * Supplies the dialog's colours as hex strings from stateless static getters, so they can be
 * called in any order; each returns the same literal every time, and some share a value, such as
 * button text and bottom background, both "#00E74D".
 */
package com.Raltarex.Topappx.Telegram.dialog.customize;

// Color codes (hex) used by the dialog.

public class Colors {

    // Dialog text colors
    public static String getTitleTextColor() {
        // Eight-digit values like this carry a leading ff pair before the six colour digits, while
        // others such as "#535858" have only six, so the reader of these strings must accept both
        // lengths.
        return "#ffffffff";
    }
    public static String getSubtitleTextColor() {
        return "#ffebebeb";
    }
    public static String getMessageTextColor() {
        return "#fffefefe";
    }
    public static String getButtonTextColor() {
        return "#00E74D";
    }
    public static String getSwitchTextColor() {
        return "#ffdce4f0";
    }

    // Dialog background colors
    public static String getDialogBgTopColor() {
        return "#535858";
    }
    public static String getDialogBgBottomColor() {
        return "#00E74D";
    }
    public static String getTitleBoxBgColor() {
        return "#000000";
    }
    public static String getTitleBgLeftColor() {
        return "#2196F3";
    }
    public static String getTitleBgRightColor() {
        return "#000000";
    }
    public static String getMessageBgTopColor() {
        return "#000000";
    }
    public static String getMessageBgBottomColor() {
        return "#000000";
    }
    public static String getButtonBgTopColor() {
        return "#2196F3";
    }
    public static String getButtonBgBottomColor() {
        return "#000000";
    }
    public static String getSwitchBgColor() {
        return "#000000";
    }

    // Miscellaneous colors
    public static String getSeparatorColor() {
        // Separator, stroke and icon stroke each return their own "#DDDDDD" literal, so changing
        // one leaves the others as they are.
        return "#DDDDDD";
    }
    public static String getStrokeColor() {
        return "#DDDDDD";
    }
    public static String getIconStrokeColor() {
        return "#DDDDDD";
    }

    // Switch colors
    public static String getSwitchTrackColor() {
        return "#ffcccccc"; // switch inactive track
    }
    public static String getSwitchThumbColor() {
        return "#ffeeeeee"; // switch inactive thumb
    }
    public static String getSwitchCheckedTrackColor() {
        // The same blue as "#2196F3" in the title and button backgrounds, written here in lower
        // case with the ff prefix.
        return "#ff2196f3"; // switch active track
    }
    public static String getSwitchCheckedThumbColor() {
        return "#ffffffff"; // switch active thumb
    }
}
