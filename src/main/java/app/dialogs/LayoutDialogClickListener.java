/*
 * Click listener bundling a flag array, a layout and a dialog; onClick reads them back through
 * ListenerBindings and ViewUtils2 and hands them with the view to AppDialogs.layoutClickAction.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import net.typeblog.socks.util.ListenerBindings;

/** Generic OnClickListener data for layout+dialog pattern. */
public final class LayoutDialogClickListener implements View.OnClickListener {

    public final boolean[] flags;
    public final LinearLayout layout;
    public final Dialog dialog;

    public LayoutDialogClickListener(boolean[] flags, LinearLayout layout, Dialog dialog) {
        this.flags = flags;
        this.layout = layout;
        this.dialog = dialog;
    }

    /**
     * Skips the action unless gateC is negative; the casts throw ClassCastException if an argument
     * has the wrong type.
     */
    public static void handleLayoutClick(Object flags, Object layout, Object dialog, Object view) { if (DecodeUtils.gateC() < 0) AppDialogs.layoutClickAction((boolean[]) flags, (LinearLayout) layout, (Dialog) dialog, (View) view); }

    @Override
    public final void onClick(View v) {
        handleLayoutClick(ListenerBindings.getLayoutFlags(this), ViewUtils2.getLayoutDialog(this), ListenerBindings.getDialog(this), v);
    }
}
