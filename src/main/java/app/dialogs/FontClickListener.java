/*
 * Click listener whose onClick gathers the stored activity and the regular and bold typefaces
 * through accessor helpers and passes them, with the clicked view, to AppDialogs.fontAction.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import com.example.application.ViewUtils;

import net.typeblog.socks.util.ListenerBindings;

/** Holds the activity and two typefaces passed to the click action. */
public final class FontClickListener implements View.OnClickListener {

    public final Activity activity;
    public final Typeface typeface;
    public final Typeface boldTypeface;

    public FontClickListener(
        Activity activity, Typeface typeface, Typeface boldTypeface) {
        this.activity = activity;
        this.typeface = typeface;
        this.boldTypeface = boldTypeface;
    }

    /**
     * Runs fontAction only while DialogFieldAccess.gateB is zero or below; otherwise the click is
     * ignored.
     */
    public static void handleFontClick(Object activity, Object tf, Object boldTf, Object view) { if (DialogFieldAccess.gateB() <= 0) AppDialogs.fontAction((Activity) activity, (Typeface) tf, (Typeface) boldTf, (View) view); }

    @Override
    public final void onClick(View v) {
        // Each value is read through a different helper class rather than from this object's
        // fields directly.
        handleFontClick(ViewUtils.getFontActivity(this), ListenerBindings.getTypeface(this), ListenerBindings.getBoldTypeface(this), v);
    }
}
