/*
 * Click listener that stores a flag array, a layout and a dialog; onClick fetches each through
 * accessor helpers and forwards them with the clicked view to AppDialogs.clickAction.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import com.example.application.ViewUtils;

public final class DialogClickListener implements View.OnClickListener {

    public final boolean[] flags;
    public final LinearLayout layout;
    public final Dialog dialog;

    public DialogClickListener(boolean[] flags, LinearLayout layout, Dialog dialog) {
        this.flags = flags;
        this.layout = layout;
        this.dialog = dialog;
    }

    /**
     * Casts each Object back to its type, so a mismatched argument throws ClassCastException; does
     * nothing unless gateC is negative.
     */
    public static void handleClick(Object flags, Object layout, Object dialog, Object view) { if (DecodeUtils.gateC() < 0) AppDialogs.clickAction((boolean[]) flags, (LinearLayout) layout, (Dialog) dialog, (View) view); }

    @Override
    public final void onClick(View v) {
        handleClick(DialogFieldAccess.getClickFlags(this), ViewUtils.getClickLayout(this), ViewUtils2.getDialog(this), v);
    }
}
