/*
 * Runnable that keeps a dialog and an activity; run reads both back through outside accessors and
 * passes them to AppDialogs.runAction, which is called only while gateC returns a negative value.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;

import com.example.application.ViewUtils;

public final class DialogActivityRunnable implements Runnable {

    public final Dialog dialog;
    public final Activity activity;

    public DialogActivityRunnable(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public static void handleRun(Object dialog, Object activity) { if (DecodeUtils.gateC() < 0) AppDialogs.runAction((Dialog) dialog, (Activity) activity); }

    @Override
    public final void run() { handleRun(ViewUtils.getActivityRunnableDialog(this), DialogFieldAccess.getRunnableActivity(this)); }
}
