/*
 * Runnable holding one dialog, which run reads back through ViewUtils and passes to
 * DialogFieldAccess.dismissDialog.
 */
package app.dialogs;

import android.app.Dialog;

import com.example.application.ViewUtils;

public final class DialogRunnable implements Runnable {

    public final Dialog dialog;

    public DialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() { DialogFieldAccess.dismissDialog(ViewUtils.getRunnableDialog(this)); }
}
