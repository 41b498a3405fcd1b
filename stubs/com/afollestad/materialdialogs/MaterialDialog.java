// Stand-in for afollestad material-dialogs (not served): the progress dialog ProgressDialogTask
// shows, as a plain platform dialog with a title, a message and a cancel button.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

public class MaterialDialog {
    public final Builder mBuilder;
    public final TextView content;
    private final AlertDialog dialog;

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, int which);
    }

    public MaterialDialog(Builder builder) {
        mBuilder = builder;
        // In this stub the builder's content is never put into this view, so the dialog shows no
        // message, unlike material-dialogs, whose dialog shows the content text given to its
        // builder.
        content = new TextView(builder.context);
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(content)
                .setCancelable(builder.cancelable);
        if (builder.negativeText != null) {
            b.setNegativeButton(builder.negativeText, (d, w) -> {
                if (builder.onNegativeCallback != null) builder.onNegativeCallback.onClick(this, w);
            });
        }
        dialog = b.create();
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        public final Context context;
        public CharSequence title;
        public CharSequence content;
        public CharSequence negativeText;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public SingleButtonCallback onNegativeCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder progress(int progress) {
            return this;
        }
    }
}
