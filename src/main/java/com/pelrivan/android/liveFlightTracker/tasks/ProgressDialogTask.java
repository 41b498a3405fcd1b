/*
 * Base for background tasks that show a MaterialDialog progress dialog before running. The
 * activity is held only weakly, so every use first checks that it still exists. Callers set title
 * and message before execution; onPreExecute builds the dialog once and reuses it. The dialog's
 * cancel button calls hardCancel, which dismisses the dialog and cancels the task with
 * interruption. In quiet mode no dialog is built.
 */
package com.pelrivan.android.liveFlightTracker.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelrivan.android.liveFlightTracker.R;

import io.heap.autocapture.capture.HeapInstrumentation;

import java.lang.ref.WeakReference;

public abstract class ProgressDialogTask extends AsyncTask {
    public final WeakReference weakActivity;
    public String mCancelText;
    public MaterialDialog mProgress;
    public String mTitle;
    public String mMessage;
    // True runs the task quietly, without showing the progress dialog.
    public boolean mQuiet;

    public ProgressDialogTask(Activity activity) {
        weakActivity = new WeakReference(activity);
        if (activity != null) {
            // With a null activity the cancel text stays null.
            mCancelText = activity.getString(android.R.string.cancel);
        }
    }

    public ProgressDialogTask(Activity activity, boolean quiet) {
        this(activity);
        mQuiet = quiet;
    }

    public final void hardCancel() {
        dismissDialog();
        cancel(true);
    }

    public final void dismissDialog() {
        Activity activity = (Activity) weakActivity.get();
        // When the activity exists, only isDestroyed decides; a null activity counts as dead.
        boolean isDead = activity == null || activity.isFinishing();
        if (activity != null) {
            isDead = activity.isDestroyed();
        }
        // The dialog is dismissed only if it was built, is showing, and its activity is still
        // alive.
        if (mProgress != null && mProgress.isShowing() && !isDead) mProgress.dismiss();
    }

    public final void setProgressTitle(int resid) {
        Context context = (Context) weakActivity.get();
        // The title is silently left unchanged once the activity is gone.
        if (context == null) return;
        mTitle = context.getString(resid);
    }

    @Override
    public void onPreExecute() {
        Context context = (Context) weakActivity.get();
        // If the activity is gone, or the task is quiet, no dialog is built or shown.
        if (context == null || mQuiet) return;
        if (mProgress == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title = mTitle;
            builder.progress(100);
            // With both flags off, back presses and outside taps cannot close it; only the cancel
            // button ends it.
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.content = mMessage;
            builder.negativeText = mCancelText;
            builder.progress(0);
            // Cancel button callback: cancels this task.
            builder.onNegativeCallback = (dialog, which) -> hardCancel();
            mProgress = new MaterialDialog(builder);
        }
        // An empty or null message falls back to the "please wait" string.
        if (TextUtils.isEmpty(mMessage)) {
            mMessage = context.getString(R.string.text_please_wait);
        }
        HeapInstrumentation.suppress_android_widget_TextView_setText(mProgress.content, mMessage);
        mProgress.content.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
        mProgress.show();
    }
}
