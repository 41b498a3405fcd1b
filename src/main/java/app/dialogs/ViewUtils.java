/*
 * Static wrappers around Android view, dialog, preference, bitmap and exception calls, each taking
 * Object arguments and casting them before the real call. Most wrappers first compare a flow key
 * from ViewUtils, ViewBindings, AppBindings or FlowState against zero, each with its own
 * comparison. When that test fails, void wrappers do nothing and value wrappers return null, false
 * or 0 instead. Callers such as the listener classes get a real result only when the key's sign
 * matches that wrapper's condition. Two helpers, decodeChars and decodeHex, build strings from
 * encoded input.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.example.application.AppBindings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * 视图与对话框调用的包装方法，每个调用都先经过一次流程校验。
 */
public class ViewUtils {
    public static int seed = 0xfffffd25;

    /**
     * Builds a string of len chars by XORing each short from shs[start] onward with seedXor and
     * truncating to char. It throws ArrayIndexOutOfBoundsException if start + len passes the array
     * end, and returns an empty string for len 0.
     */
    public static String decodeChars(short[] shs, int start, int len, int seedXor) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) out[i] = (char) (shs[start + i] ^ seedXor);
        return new String(out);
    }

    /**
     * Registers the listener only for a negative key; otherwise the switch keeps whatever listener
     * it already had.
     */
    public static void setCheckedChangeListener(Object toggle, Object listener) {
        if (flowKey() < 0) {
            ((Switch) toggle).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) listener);
        }
    }

    /**
     * Depends only on FlowState.seed; its sign decides which wrappers here that test this key act
     * and which return defaults.
     */
    public static int flowKey() {
        return 0x251 ^ FlowState.seed;
    }

    public static void setTextViewLayoutParams(Object textView, Object params) {
        if (ViewBindings.flowKey() >= 0) {
            ((TextView) textView).setLayoutParams((ViewGroup.LayoutParams) params);
        }
    }

    /**
     * Returns null instead of preferences when the FlowState key is zero or positive, so callers
     * must handle a null result.
     */
    public static SharedPreferences getSharedPreferences(Object activity, Object name, int mode) {
        return FlowState.flowKey() < 0 ? ((Activity) activity).getSharedPreferences((String) name, mode) : null;
    }

    /**
     * Unlike Objects.requireNonNull itself, this returns null without checking anything when
     * ViewBindings.flowKey() is zero or negative.
     */
    public static Object requireNonNull(Object value) {
        return ViewBindings.flowKey() > 0 ? Objects.requireNonNull(value) : null;
    }

    public static boolean[] flagsCallbackFlags(Object callback) {
        return ViewBindings.flowKey() >= 0 ? ((FlagsCallback) callback).flags : null;
    }

    /**
     * Skipped for a positive FlowState key, which leaves the dialog unshown with no error.
     */
    public static void showDialog(Object dialog) {
        if (FlowState.flowKey() <= 0) {
            ((Dialog) dialog).show();
        }
    }

    public static ViewPropertyAnimator setDuration(Object animator, long duration) {
        return ViewBindings.flowKey() > 0 ? ((ViewPropertyAnimator) animator).setDuration(duration) : null;
    }

    public static void setTypeface(Object textView, Object typeface) {
        if (AppBindings.flowKey() >= 0) {
            ((TextView) textView).setTypeface((Typeface) typeface);
        }
    }

    public static void applyEditor(Object editor) {
        if (FlowState.flowKey() < 0) {
            ((SharedPreferences.Editor) editor).apply();
        }
    }

    /**
     * The radius goes to GradientDrawable unchanged, in pixels; no dp conversion happens here.
     */
    public static void setCornerRadius(Object drawable, float radius) {
        if (FlowState.flowKey() <= 0) {
            ((GradientDrawable) drawable).setCornerRadius(radius);
        }
    }

    public static void setTextColor(Object textView, int color) {
        if (ViewBindings.flowKey() >= 0) {
            ((TextView) textView).setTextColor(color);
        }
    }

    public static void setScaleX(Object view, float scale) {
        if (AppBindings.flowKey() > 0) {
            ((View) view).setScaleX(scale);
        }
    }

    /**
     * getWidthPixels tests the same ViewUtils key, so when it is zero or positive the null
     * returned here can be passed there and it returns 0 without touching it.
     */
    public static DisplayMetrics getDisplayMetrics(Object resources) {
        return flowKey() < 0 ? ((Resources) resources).getDisplayMetrics() : null;
    }

    public static Dialog toggleListenerDialog(Object listener) {
        return flowKey() <= 0 ? ((PreferenceToggleClickListener) listener).dialog : null;
    }

    public static Activity activityCallbackActivity(Object callback) {
        return AppBindings.flowKey() >= 0 ? ((ActivityCallback) callback).activity : null;
    }

    public static ViewPropertyAnimator withEndAction(Object animator, Object action) {
        return ViewBindings.flowKey() >= 0 ? ((ViewPropertyAnimator) animator).withEndAction((Runnable) action) : null;
    }

    /**
     * The cast accepts only IOException and its subclasses; any other Throwable that reaches it
     * throws ClassCastException.
     */
    public static void printStackTrace(Object exception) {
        if (AppBindings.flowKey() >= 0) {
            ((IOException) exception).printStackTrace();
        }
    }

    public static void setOnClickListener(Object textView, Object listener) {
        if (AppBindings.flowKey() >= 0) {
            ((TextView) textView).setOnClickListener((View.OnClickListener) listener);
        }
    }

    public static void setButtonTextSize(Object button, int unit, float size) {
        if (ViewBindings.flowKey() >= 0) {
            ((Button) button).setTextSize(unit, size);
        }
    }

    /**
     * Width and height go straight to Window.setLayout, so LayoutParams constants such as
     * MATCH_PARENT pass through unchanged.
     */
    public static void setWindowLayout(Object window, int width, int height) {
        if (AppBindings.flowKey() > 0) {
            ((Window) window).setLayout(width, height);
        }
    }

    public static LinearLayout layoutCallbackLayout(Object callback) {
        return AppBindings.flowKey() > 0 ? ((LayoutCallback) callback).layout : null;
    }

    public static void addSuppressed(Object throwable, Object suppressed) {
        if (flowKey() < 0) {
            ((Throwable) throwable).addSuppressed((Throwable) suppressed);
        }
    }

    public static int getWidthPixels(Object metrics) {
        return flowKey() < 0 ? ((DisplayMetrics) metrics).widthPixels : 0;
    }

    /**
     * There is no key test here, and a null value throws NullPointerException.
     */
    public static int hashCodeOf(Object value) {
        return value.hashCode();
    }

    public static ViewPropertyAnimator animate(Object view) {
        return flowKey() <= 0 ? ((View) view).animate() : null;
    }

    /**
     * namedListenerName tests the ViewUtils key while namedListenerActivity tests the ViewBindings
     * key, so one can return its field while the other returns null.
     */
    public static String namedListenerName(Object listener) {
        return flowKey() <= 0 ? ((NamedActivityClickListener) listener).name : null;
    }

    public static Activity namedListenerActivity(Object listener) {
        return ViewBindings.flowKey() >= 0 ? ((NamedActivityClickListener) listener).activity : null;
    }

    public static void setScaleY(Object view, float scale) {
        if (flowKey() <= 0) {
            ((View) view).setScaleY(scale);
        }
    }

    public static LinearLayout layoutActionLayout(Object action) {
        return AppBindings.flowKey() >= 0 ? ((LayoutAction) action).layout : null;
    }

    public static void setCancelable(Object dialog, boolean cancelable) {
        if (FlowState.flowKey() <= 0) {
            ((Dialog) dialog).setCancelable(cancelable);
        }
    }

    public static Switch switchCallbackSwitch(Object callback) {
        return ViewBindings.flowKey() > 0 ? ((SwitchCallback) callback).toggle : null;
    }

    /**
     * The false fallback looks the same as a stored false, so callers cannot tell a skipped read
     * from a real one.
     */
    public static boolean getBoolean(Object preferences, Object key, boolean defaultValue) {
        return FlowState.flowKey() < 0 ? ((SharedPreferences) preferences).getBoolean((String) key, defaultValue) : false;
    }

    public static void setTextSize(Object textView, int unit, float size) {
        if (flowKey() < 0) {
            ((TextView) textView).setTextSize(unit, size);
        }
    }

    /**
     * Reads s as pairs of characters, turns each pair into one byte by looking both up in a digit
     * table, then XORs the bytes with a repeating key. digits holds the hex forms of 0 to 14. key
     * joins fifteen decimal numbers, each a random digit 0-9 XORed with its index, so the key
     * differs between calls.
     */
    public static String decodeHex(String s) {
        int index = 0;
        String digits = "";
        String key = "";
        for (int n = 0; n < 15; n++) {
            digits = new StringBuffer().append(digits).append(Integer.toHexString(n)).toString();
            key = new StringBuffer().append(key).append((int) (Math.random() * 10) ^ n).toString();
        }
        // digits 此时不为空，这个循环不会结束
        while (digits.length() > 0) {}
        // An odd-length s makes charAt(pos + 1) throw StringIndexOutOfBoundsException on the last
        // pair.
        ByteArrayOutputStream stream = new ByteArrayOutputStream(s.length() / 2);
        for (int pos = 0; pos < s.length(); pos += 2) {
            // A character not in digits gives indexOf -1, which sets high bits in the combined
            // int; write keeps only its low eight bits.
            stream.write(digits.indexOf(s.charAt(pos)) << 4 | digits.indexOf(s.charAt(pos + 1)));
        }
        byte[] bytes = stream.toByteArray();
        int length = bytes.length;
        int keyLength = key.length();
        for (; index < length; index++) {
            // Each byte is XORed with the key character's code, an ASCII digit. index modulo
            // keyLength makes the key repeat over longer input.
            bytes[index] ^= key.charAt(index % keyLength);
        }
        // The bytes are turned back into text with the platform default charset.
        return new String(bytes);
    }

    public static GradientDrawable.Orientation getHorizontalOrientation() {
        return FlowState.flowKey() < 0 ? GradientDrawable.Orientation.LEFT_RIGHT : null;
    }

    /**
     * dismissDialog needs ViewBindings.flowKey() >= 0 while showDialog needs FlowState.flowKey()
     * <= 0, so show and dismiss are gated by different keys.
     */
    public static void dismissDialog(Object dialog) {
        if (ViewBindings.flowKey() >= 0) {
            ((Dialog) dialog).dismiss();
        }
    }

    /**
     * BitmapFactory.decodeStream also returns null for data it cannot decode, so null here can
     * mean either a failed key test or a bad stream.
     */
    public static Bitmap decodeBitmap(Object stream) {
        return AppBindings.flowKey() >= 0 ? BitmapFactory.decodeStream((InputStream) stream) : null;
    }

    public static void setScrollViewLayoutParams(Object scrollView, Object params) {
        if (flowKey() <= 0) {
            ((ScrollView) scrollView).setLayoutParams((ViewGroup.LayoutParams) params);
        }
    }

    public static boolean[] switchCallbackFlags(Object callback) {
        return ViewBindings.flowKey() >= 0 ? ((SwitchCallback) callback).flags : null;
    }

    /**
     * Uses the same ViewUtils key test as setScrollViewLayoutParams, so the layout and the scroll
     * view either both get their params or neither does.
     */
    public static void setLinearLayoutLayoutParams(Object layout, Object params) {
        if (flowKey() <= 0) {
            ((LinearLayout) layout).setLayoutParams((ViewGroup.LayoutParams) params);
        }
    }
}
