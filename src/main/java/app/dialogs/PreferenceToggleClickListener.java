/*
 * Click listener that captures a flag array, preferences, a switch, a layout, a dialog and an
 * activity at construction. Each click fetches all six back through accessors spread over
 * ListenerBindings, ViewBindings, AppBindings and ViewUtils. It then forwards them, with the
 * clicked view, to AppDialogs.setupSwitchAndButtons.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.example.application.AppBindings;

import net.typeblog.socks.util.ListenerBindings;

// 点击后交给 AppDialogs.setupSwitchAndButtons 处理
public final class PreferenceToggleClickListener implements View.OnClickListener {
    /**
     * Stored by reference and not copied, so writes to its elements made elsewhere are seen by
     * later clicks.
     */
    public final boolean[] flags;
    public final SharedPreferences preferences;
    public final Switch toggle;
    public final LinearLayout layout;
    public final Dialog dialog;
    public final Activity activity;

    public PreferenceToggleClickListener(boolean[] f, SharedPreferences p, Switch t, LinearLayout l, Dialog d, Activity a) {
        this.flags = f;
        this.preferences = p;
        this.toggle = t;
        this.layout = l;
        this.dialog = d;
        this.activity = a;
    }

    // 仅当流程校验值不为正时转发
    public static void dispatchClick(Object f, Object p, Object t, Object l, Object d, Object a, Object view) {
        // When FlowState.flowKey() is positive the call is dropped without any error, so the click
        // then has no visible effect.
        if (FlowState.flowKey() <= 0) {
            AppDialogs.setupSwitchAndButtons((boolean[]) f, (SharedPreferences) p, (Switch) t, (LinearLayout) l,
                    (Dialog) d, (Activity) a, (View) view);
        }
    }

    @Override
    public void onClick(View view) {
        dispatchClick(ListenerBindings.toggleListenerFlags(this), ViewBindings.toggleListenerPreferences(this),
                AppBindings.toggleListenerSwitch(this), AppBindings.toggleListenerLayout(this),
                ViewUtils.toggleListenerDialog(this), ListenerBindings.toggleListenerActivity(this), view);
    }
}
