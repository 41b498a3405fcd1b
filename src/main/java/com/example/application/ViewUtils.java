/*
 * Wraps Android view, window, dialog and animator calls in static helpers that take plain Object
 * arguments, cast them to the needed type and act only when a gate passes. The gates read getKey
 * (derived from StateHolder.state), ViewUtils2.getLevel, DecodeUtils.getState or
 * StateHolder.getStatus. When a gate fails, setters do nothing and getters return null, 0 or 0.0f.
 * Several getters read fields straight off app.dialogs listener and runnable objects. Two helpers
 * turn encoded data into text: unscramble works from hex pairs and decodeShorts from XORed shorts.
 */
package com.example.application;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.dialogs.DecodeUtils;
import app.dialogs.DialogActivityRunnable;
import app.dialogs.DialogClickListener;
import app.dialogs.DialogRunnable;
import app.dialogs.FontClickListener;
import app.dialogs.PreferenceToggleClickListener;
import app.dialogs.StateHolder;
import app.dialogs.ToggleClickListener;
import app.dialogs.TypefaceClickListener;
import app.dialogs.ViewUtils2;

public class ViewUtils {
    /**
     * Parameters named value in setWindowBackground and animateScaleX shadow this field, so those
     * methods use their argument, not this number.
     */
    public static int value = -420;

    // derived from the shared state value; gates several helpers below
    public static int getKey() {
        // The constant has its sign bit set, so the XOR flips the sign of StateHolder.state, and
        // the result is non-negative only when state is negative. Example: state -1 gives
        // 0xfffffc48 ^ 0xffffffff = 951, which passes the > 0 checks, while state 0 gives -952,
        // which fails them.
        return 0xfffffc48 ^ StateHolder.state;
    }

    public static void setWindowBackground(Object window, int value) {
        if (ViewUtils2.getLevel() > 0) {
            ((Window) window).setBackgroundDrawableResource(value);
        }
    }

    public static void setOrientation(Object layout, int orientation) {
        if (getKey() >= 0) {
            ((LinearLayout) layout).setOrientation(orientation);
        }
    }

    /**
     * Getters like this one hand back the runnable's or listener's own field. A null result can
     * mean a failed gate as well as an unset field.
     */
    public static Dialog getRunnableDialog(Object runnable) {
        if (DecodeUtils.getState() <= 0) {
            return ((DialogRunnable) runnable).dialog;
        }
        return null;
    }

    public static ViewPropertyAnimator setInterpolator(Object start, Object interpolator) {
        if (DecodeUtils.getState() <= 0) {
            return ((ViewPropertyAnimator) start).setInterpolator((TimeInterpolator) interpolator);
        }
        return null;
    }

    public static int copyFrom(Object lp, Object other) {
        if (ViewUtils2.getLevel() >= 0) {
            // copyFrom returns a bitmask of the layout fields that changed, and the fallback 0
            // reads the same as nothing having changed.
            return ((WindowManager.LayoutParams) lp).copyFrom((WindowManager.LayoutParams) other);
        }
        return 0;
    }

    public static void setAllCaps(Object button, boolean capAll) {
        if (ViewUtils2.getLevel() >= 0) {
            ((Button) button).setAllCaps(capAll);
        }
    }

    public static void addView(Object layout, Object view) {
        if (ViewUtils2.getLevel() > 0) {
            ((LinearLayout) layout).addView((View) view);
        }
    }

    public static int hashCodeOf(Object view) {
        // There is no gate here, and a null argument throws NullPointerException.
        return view.hashCode();
    }

    public static void setColor(Object drawable, int color) {
        if (getKey() > 0) {
            ((GradientDrawable) drawable).setColor(color);
        }
    }

    public static Dialog getToggleDialog(Object listener) {
        if (StateHolder.getStatus() <= 0) {
            return ((ToggleClickListener) listener).dialog;
        }
        return null;
    }

    public static LinearLayout getPreferenceToggleLayout(Object listener) {
        if (getKey() > 0) {
            return ((PreferenceToggleClickListener) listener).layout;
        }
        return null;
    }

    public static void setLayoutParams(Object listener, Object lp) {
        if (StateHolder.getStatus() < 0) {
            ((ImageView) listener).setLayoutParams((ViewGroup.LayoutParams) lp);
        }
    }

    public static float getDensity(Object metrics) {
        if (ViewUtils2.getLevel() >= 0) {
            return ((DisplayMetrics) metrics).density;
        }
        return 0.0f;
    }

    public static void startAnimator(Object animator) {
        if (getKey() > 0) {
            ((ViewPropertyAnimator) animator).start();
        }
    }

    public static ViewPropertyAnimator animateScaleX(Object start, float value) {
        if (ViewUtils2.getLevel() >= 0) {
            // ViewPropertyAnimator setters return the same animator, so this result can be fed to
            // setInterpolator and then startAnimator. A null from a failed gate casts without
            // error in those helpers but throws once their gate lets the call run.
            return ((ViewPropertyAnimator) start).scaleX(value);
        }
        return null;
    }

    public static String unscramble(String scrambled) {
        // charset ends up as the fifteen hex digits 0 through e, so each character's index in it
        // is its hex value.
        String charset = "";
        String seq = "";
        for (int i = 0; i < 15; i++) {
            charset = new StringBuffer().append(charset).append(Integer.toHexString(i)).toString();
            // Each entry is i XOR a random digit from 0 to 9, appended as decimal text, so the
            // length and contents of seq can differ from call to call.
            seq = new StringBuffer().append(seq).append(i ^ ((int) (Math.random() * 10.0d))).toString();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream(scrambled.length() / 2);
        // Reads two characters per byte, high nibble first: the pair 4a gives (4 << 4) | 10 = 74.
        // An odd-length input makes charAt(i2 + 1) throw.
        for (int i2 = 0; i2 < scrambled.length(); i2 += 2) {
            baos.write((charset.indexOf(scrambled.charAt(i2)) << 4) | charset.indexOf(scrambled.charAt(i2 + 1)));
        }
        byte[] data = baos.toByteArray();
        int dl = data.length;
        int scl = seq.length();
        for (int i3 = 0; i3 < dl; i3++) {
            // Each byte is XORed with the character code of seq at the same index modulo the
            // length of seq, cycling through seq.
            data[i3] = (byte) (data[i3] ^ seq.charAt(i3 % scl));
        }
        // never ends once data holds two or more bytes
        for (int i4 = 0; i4 < data.length; i4 = 1) {
        }
        return new String(data);
    }

    public static String decodeShorts(short[] encodedShorts, int offset, int length, int key) {
        char[] c = new char[length];
        int i = 0;
        while (i < length) {
            // Each short is XORed with key and narrowed to its low 16 bits as a char, for example
            // 72 ^ 1 = 73. The array must hold indices offset through offset + length - 1. A
            // length of 0 gives an empty string.
            c[i] = (char) (encodedShorts[offset + i] ^ key);
            i++;
        }
        return new String(c);
    }

    public static void closeStream(Object stream) throws IOException {
        // When the gate fails, this call leaves the stream open.
        if (ViewUtils2.getLevel() > 0) {
            ((InputStream) stream).close();
        }
    }

    public static Typeface getTypeface(Object listener) {
        if (DecodeUtils.getState() < 0) {
            return ((TypefaceClickListener) listener).typeface;
        }
        return null;
    }

    public static LinearLayout getDialogLayout(Object listener) {
        if (DecodeUtils.getState() < 0) {
            return ((DialogClickListener) listener).layout;
        }
        return null;
    }

    public static Dialog getActivityRunnableDialog(Object runnable) {
        if (StateHolder.getStatus() <= 0) {
            return ((DialogActivityRunnable) runnable).dialog;
        }
        return null;
    }

    public static void setImageBitmap(Object listener, Object bitmap) {
        if (ViewUtils2.getLevel() >= 0) {
            ((ImageView) listener).setImageBitmap((Bitmap) bitmap);
        }
    }

    public static void setChecked(Object toggle, boolean checked) {
        if (StateHolder.getStatus() <= 0) {
            ((Switch) toggle).setChecked(checked);
        }
    }

    public static Window getWindow(Object dialog) {
        if (StateHolder.getStatus() < 0) {
            return ((Dialog) dialog).getWindow();
        }
        return null;
    }

    public static void setButtonBackground(Object button, Object listener) {
        if (ViewUtils2.getLevel() > 0) {
            ((Button) button).setBackground((Drawable) listener);
        }
    }

    public static void setElevation(Object listener, float elevation) {
        if (StateHolder.getStatus() <= 0) {
            ((LinearLayout) listener).setElevation(elevation);
        }
    }

    public static Switch getToggleSwitch(Object listener) {
        if (DecodeUtils.getState() <= 0) {
            return ((PreferenceToggleClickListener) listener).toggle;
        }
        return null;
    }

    public static void setLineSpacing(Object listener, float add, float mult) {
        if (DecodeUtils.getState() <= 0) {
            ((TextView) listener).setLineSpacing(add, mult);
        }
    }

    public static Typeface getSansSerifTypeface() {
        if (DecodeUtils.getState() < 0) {
            return Typeface.SANS_SERIF;
        }
        return null;
    }

    public static Activity getFontActivity(Object listener) {
        if (DecodeUtils.getState() <= 0) {
            return ((FontClickListener) listener).activity;
        }
        return null;
    }

    public static LinearLayout getToggleLayout(Object listener) {
        if (StateHolder.getStatus() <= 0) {
            return ((ToggleClickListener) listener).layout;
        }
        return null;
    }

    public static Activity getTypefaceActivity(Object listener) {
        // Unlike getFontActivity, which gates on DecodeUtils.getState, this reads the activity
        // only when getKey() is positive.
        if (getKey() > 0) {
            return ((TypefaceClickListener) listener).activity;
        }
        return null;
    }
}
