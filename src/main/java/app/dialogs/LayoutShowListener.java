/*
 * Holds a LinearLayout and, when a dialog is shown, reads it back through ViewBindings and passes
 * it with the dialog to AppDialogs.setupLifecycleAnimation, but only while ViewUtils.flowKey() is
 * zero or negative.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.LinearLayout;

// Dialog 显示时交给 AppDialogs.setupLifecycleAnimation 处理
public final class LayoutShowListener implements DialogInterface.OnShowListener {
    public final LinearLayout layout;

    public LayoutShowListener(LinearLayout l) {
        this.layout = l;
    }

    // 仅当流程校验值不为正时转发
    public static void dispatchShow(Object l, Object dialog) {
        if (ViewUtils.flowKey() <= 0) {
            AppDialogs.setupLifecycleAnimation((LinearLayout) l, (DialogInterface) dialog);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        dispatchShow(ViewBindings.layoutShowListenerLayout(this), dialog);
    }

}
