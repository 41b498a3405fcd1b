/*
 * Android view, dialog, asset and preference calls are exposed through methods that take Object
 * arguments and cast them back before each call. Each wrapper first compares one of four guard
 * values, gateA, gateB, gateC or gateD, with zero. When the test fails, void wrappers do nothing
 * and getters return null, 0 or false. The class also reads fields out of listener objects and
 * holds a hex-and-XOR string decoder.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.application.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static wrappers around view, dialog and preference calls, each guarded
 * by a constant check.
 */
public class ViewUtils2 {

    public static int seed = 0x0193;

    /**
     * Reads length values starting at offset and XORs each with key, keeping the low 16 bits as a
     * char; offset + length past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static String decodeChars(short[] data, int offset, int length, int key) {
        char[] buf = new char[length];
        for (int i = 0; i < length; i++)
            buf[i] = (char) (data[offset + i] ^ key);
        return new String(buf);
    }
    /**
     * Calls hashCode directly, so a null argument throws NullPointerException.
     */
    public static int hashOf(Object o) { return o.hashCode(); }

    /**
     * Hex-decodes the input and XORs it with a randomly generated digit key.
     * The trailing loop never exits once the result has more than one byte.
     */
    public static String decodeText(String encrypted) {
        int index = 0;
        String keySpace = "";
        String randHex = "";
        // Fifteen passes build two strings. randHex becomes the hex digits 0 through e, so indexOf
        // maps a digit to its value. keySpace gets a random 0 to 9 value XORed with the pass
        // number; that result can reach 15 and add two characters.
        for (int i = 0; i < 0xf; i++, keySpace = new StringBuffer().append(keySpace).append((int) (Math.random() * 10) ^ i).toString(), randHex = new StringBuffer().append(randHex).append(Integer.toHexString(i)).toString());

        ByteArrayOutputStream decoded = new ByteArrayOutputStream(encrypted.length() / 2);
        // Each pair of characters becomes one byte, high digit first: "3c" gives 3 << 4 | 12 = 60.
        for (int i = 0; i < encrypted.length(); i += 2)
            decoded.write(randHex.indexOf(encrypted.charAt(i)) << 4 | randHex.indexOf(encrypted.charAt(i + 1)));

        byte[] rawBytes = decoded.toByteArray();
        int len1 = keySpace.length();
        int len2 = rawBytes.length;
        // Byte j is XORed with key character j % len1, so a 17-character key reuses character 0 at
        // byte 17.
        for (int j = 0; j < len2; j++)
            rawBytes[j] ^= keySpace.charAt(j % len1);
        for (; index < rawBytes.length; index = "".length() + 1) {}
        return new String(rawBytes);
    }

    /**
     * Like the other void wrappers, does nothing when its guard fails, and callers get no signal
     * that the call was skipped.
     */
    public static void setBackground(Object target, Object drawable) {
        if (ViewUtils.gateA() > 0)
            ((TextView) target).setBackground((Drawable) drawable);
    }

    /** Returns the preferences held by the given toggle click listener. */
    public static android.content.SharedPreferences getPreferences(Object listener) {
        // Returns null when gateB is positive; callers must check for null before using the
        // result.
        return DialogFieldAccess.gateB() <= 0 ? ((PreferenceToggleClickListener) listener).preferences : null;
    }

    public static LinearLayout getLayout(Object listener) {
        // Passing an object that is not a LayoutShowListener throws ClassCastException when the
        // guard holds.
        return ViewUtils.gateA() >= 0 ? ((LayoutShowListener) listener).layout : null;
    }
    /** Guard value checked by several wrappers in this class. */
    public static int gateD() { return 0xfffffe79 ^ DialogFieldAccess.mask; }

    /**
     * Reports false when gateA is negative, which looks the same as an unchecked switch.
     */
    public static boolean isChecked(Object sw) { return ViewUtils.gateA() >= 0 ? ((Switch) sw).isChecked() : false; }
    public static InputStream openAsset(Object assets, Object path) throws IOException {
        // Yields null instead of a stream when gateC is positive; a returned stream must be closed
        // by the caller.
        return DecodeUtils.gateC() <= 0 ? ((AssetManager) assets).open((String) path) : null;
    }
    public static void setAttributes(Object win, Object params) { if (gateD() > 0) ((Window) win).setAttributes((WindowManager.LayoutParams) params); }
    public static void addView(Object scroll, Object view) { if (DialogFieldAccess.gateB() <= 0) ((ScrollView) scroll).addView((View) view); }
    public static void setText(Object textView, Object text) { if (gateD() >= 0) ((TextView) textView).setText((CharSequence) text); }

    public static void setAlpha(Object view, float alpha) { if (gateD() >= 0) ((View) view).setAlpha(alpha); }

    /**
     * Uses a strict gateB < 0 test, unlike the <= 0 wrappers, so when gateB is exactly zero the
     * padding is skipped while those still run.
     */
    public static void setPadding(Object layout, int l, int t, int r, int b) { if (DialogFieldAccess.gateB() < 0) ((LinearLayout) layout).setPadding(l, t, r, b); }

    public static Uri parseUri(Object str) { return DialogFieldAccess.gateB() <= 0 ? Uri.parse((String) str) : null; }
    public static Resources getResources(Object activity) { return DialogFieldAccess.gateB() <= 0 ? ((Activity) activity).getResources() : null; }



    /**
     * The editor only stages changes; they are stored after apply or commit is called on it.
     */
    public static SharedPreferences.Editor edit(Object prefs) { return DialogFieldAccess.gateB() <= 0 ? ((SharedPreferences) prefs).edit() : null; }

    public static void setGravity(Object layout, int gravity) { if (DecodeUtils.gateC() <= 0) ((LinearLayout) layout).setGravity(gravity); }

    public static Typeface createTypeface(Object assets, Object name) { return DialogFieldAccess.gateB() <= 0 ? Typeface.createFromAsset((AssetManager) assets, (String) name) : null; }

    /**
     * Returns 0, the fully transparent colour value, when gateA is negative; Color.parseColor
     * throws IllegalArgumentException on an unknown colour string.
     */
    public static int parseColor(Object str) { return ViewUtils.gateA() >= 0 ? Color.parseColor((String) str) : 0; }

    public static void startActivity(Object act, Object intent) { if (DecodeUtils.gateC() <= 0) ((Activity) act).startActivity((Intent) intent); }

    /**
     * The view must be a Button; other View types fail the cast.
     */
    public static void setLayoutParams(Object view, Object params) { if (gateD() > 0) ((Button) view).setLayoutParams((ViewGroup.LayoutParams) params); }

    public static void setOnClickListener(Object view, Object listener) { if (DialogFieldAccess.gateB() < 0) ((Button) view).setOnClickListener((View.OnClickListener) listener); }

    /** Returns the orientation for a top-to-bottom gradient. */
    public static GradientDrawable.Orientation getTopBottom() { return gateD() > 0 ? GradientDrawable.Orientation.TOP_BOTTOM : null; }

    /**
     * A Dialog keeps one show listener, so this replaces any set earlier.
     */
    public static void setOnShowListener(Object dialog, Object listener) { if (DecodeUtils.gateC() < 0) ((Dialog) dialog).setOnShowListener((DialogInterface.OnShowListener) listener); }
    public static void setEllipsize(Object tv, Object where) { if (ViewUtils.gateA() > 0) ((TextView) tv).setEllipsize((TextUtils.TruncateAt) where); }
    public static TextUtils.TruncateAt getEllipsizeEnd() { return DecodeUtils.gateC() <= 0 ? TextUtils.TruncateAt.END : null; }


    /**
     * The field readers below return null when their guard fails and cast the listener to one
     * exact class.
     */
    public static Dialog getDialog(Object listener) { return ViewUtils.gateA() >= 0 ? ((DialogClickListener) listener).dialog : null; }

    public static LinearLayout getLayoutDialog(Object listener) { return gateD() > 0 ? ((LayoutDialogClickListener) listener).layout : null; }

    public static SharedPreferences getCheckPreferences(Object listener) { return gateD() > 0 ? ((PreferenceCheckListener) listener).preferences : null; }
}
