/*
 * Click listener carrying a flag array, preferences, a Switch, a layout and a dialog; onClick
 * collects all five through three helper classes and forwards them with the clicked view to
 * AppDialogs.toggleAction.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.example.application.ViewUtils;

import net.typeblog.socks.util.ListenerBindings;

public final class ToggleClickListener implements View.OnClickListener {

    /**
     * The constructor stores the array reference itself, so writes made through it by the action
     * are visible to any other holder of the same array.
     */
    public final boolean[] flags;
    public final SharedPreferences preferences;
    public final Switch toggle;
    public final LinearLayout layout;
    public final Dialog dialog;

    public ToggleClickListener(
        boolean[] flags,
        SharedPreferences preferences,
        Switch toggle,
        LinearLayout layout,
        Dialog dialog) {
        this.flags = flags;
        this.preferences = preferences;
        this.toggle = toggle;
        this.layout = layout;
        this.dialog = dialog;
    }

    /**
     * Forwards only when DialogFieldAccess.gateB is zero or below.
     */
    public static void handleToggle(Object flags, Object prefs, Object toggle, Object layout, Object dialog, Object view) { if (DialogFieldAccess.gateB() <= 0) AppDialogs.toggleAction((boolean[]) flags, (SharedPreferences) prefs, (Switch) toggle, (LinearLayout) layout, (Dialog) dialog, (View) view); }

    @Override
    public final void onClick(View v) {
        handleToggle(DialogFieldAccess.getToggleFlags(this), ListenerBindings.getPreferences(this), DialogFieldAccess.getToggleSwitch(this), ViewUtils.getToggleLayout(this), ViewUtils.getToggleDialog(this), v);
    }
}
