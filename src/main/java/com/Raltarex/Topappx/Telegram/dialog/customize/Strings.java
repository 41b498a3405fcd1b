package com.Raltarex.Topappx.Telegram.dialog.customize;

// Texts shown by the dialog.

public class Strings {

    public static String getTitle() { // The title text of the dialog
        // Each escape pair is one surrogate pair encoding a single character outside the Basic
        // Multilingual Plane; splitting a pair produces an invalid string.
        return "\uD83D\uDC90Welcome Guys\uD83D\uDC90";
    }

    public static String getSubtitle() { // The subtitle text of the dialog
        return "by: ExampleAuthor";
    }

    public static String getMessage() { // The message text of the dialog
        return "Welcome! Enjoy the all premium features for free in our mod. We hope you have a great experience! thanks..";
    }

    public static String getPositiveButton() { // The name of the positive button of the dialog
        return "Join Us";
    }

    public static String getNegativeButton() { // The name of the negative button of the dialog
        return "Close";
    }

    public static String getPositiveButtonLink() { // The url of the positive button
        // Opened by the positive button, so it must stay a full URL with scheme.
        return "https://t.me/examplechannel";
    }

    public static String getSwitch() {
        // The name of the switch
        return "Don't show again";
    }

    /**
     * Must match an existing file name exactly, including case and extension.
     */
    public static String getIconName() {
        // File name of the dialog icon
        return "avatar.png";
    }
}
