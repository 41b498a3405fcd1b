/*
 * Sign-in screen that prefills the stored username, checks that both fields are filled, and runs
 * UserLoginTask off the main thread. On a returned session id, the task stores it in shared
 * preferences and in the app's SessionManager, and broadcasts a login intent. It then queues FCM
 * registration and uploads the locally saved aircraft and airports lists, clearing each one after
 * a result of 1. onPostExecute then finishes the host activity or shows a field error or a dialog,
 * chosen from the result flags. mAuthTask lets only one login run: attemptLogin and doLogin return
 * while it is set, and onPostExecute and onCancelled clear it.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandler;
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandlerThread;
import com.pelrivan.android.liveFlightTracker.activities.WebViewActivity;
import com.pelrivan.android.liveFlightTracker.content.MyAircraft;
import com.pelrivan.android.liveFlightTracker.content.MyAirports;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAircraftResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAirportsResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.UserSessionStruct;
import com.pelrivan.android.liveFlightTracker.persistent.User;
import com.pelrivan.android.liveFlightTracker.services.FcmRegistrationService;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;
import com.pelrivan.android.liveFlightTracker.util.Analytics;
import com.pelrivan.android.liveFlightTracker.util.PelriVanURL;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import javax.inject.Inject;

public class LoginFragment extends Hilt_LoginFragment implements View.OnClickListener {
    public UserLoginTask mAuthTask;
    public View mLoginFormView;
    public View mLoginStatusView;
    public TextView mLoginStatusMessageView;
    /**
     * Set on the background thread only after every post-login step succeeds; onResume finishes
     * the activity once it is true.
     */
    public boolean mComplete;
    /**
     * Trimmed text from the last attemptLogin, read by the background task.
     */
    public String mPassword;
    public EditText mPasswordView;
    /**
     * Duration in milliseconds, from the platform's short animation setting, used by both fades in
     * showProgress.
     */
    public int mShortAnimTime;
    public User mUser;
    public String mUsername;
    public EditText mUsernameView;

    @Inject
    public PrivacyHandler privacyHandler;

    public LoginFragment() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // The username comes from the stored User, so an earlier entry is prefilled; attemptLogin
        // writes a new one back.
        mUser = User.retrieve();
        mUsername = (String) mUser.mUsername;

        mUsernameView = view.findViewById(R.id.username);
        mUsernameView.setText(mUsername);

        mPasswordView = view.findViewById(R.id.password);
        mPasswordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the GO action signs in; returning false for other actions lets the editor
                // apply its default handling.
                if (id != EditorInfo.IME_ACTION_GO) return false;
                attemptLogin();
                return true;
            }
        });

        mLoginFormView = view.findViewById(R.id.login_form);
        mLoginStatusView = view.findViewById(R.id.login_status);
        mLoginStatusMessageView = view.findViewById(R.id.login_status_message);

        view.findViewById(R.id.sign_in_button).setOnClickListener(this);
        view.findViewById(R.id.register_button).setOnClickListener(this);
        view.findViewById(R.id.forgot).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen after a completed login closes the activity instead of showing
        // the form again.
        if (mComplete) getActivity().finish();
    }

    @Override
    public void onStop() {
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, which hides the
        // progress and clears mAuthTask, so a later attempt can start.
        if (mAuthTask != null) mAuthTask.cancel(true);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        Activity activity = getActivity();
        // Clicks without a host activity are ignored, since the branches need it or the fragment
        // manager.
        if (activity == null) return;

        switch (view.getId()) {
            case R.id.sign_in_button:
                attemptLogin();
                break;

            case R.id.register_button:
                // Persists mUser as it stands before the login form is replaced by
                // RegisterFragment.
                mUser.save();
                FragmentManager fm = getFragmentManager();
                if (fm == null) return;
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.alt_details_frame, new RegisterFragment());
                // The back stack entry lets Back return to this login form.
                ft.addToBackStack(null);
                ft.commit();
                break;

            case R.id.forgot:
                // The forgot-password page opens in the app's web view, whose address is passed in
                // the url extra.
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("url", PelriVanURL.FORGOT_PASSWORD.toString()));
                break;

            default: break;
        }
    }

    public void attemptLogin() {
        if (mAuthTask != null) return;

        mUsernameView.setError(null);
        mPasswordView.setError(null);

        // Both values are trimmed, so a password made only of spaces counts as empty.
        mUsername = mUsernameView.getText().toString().trim();
        mPassword = mPasswordView.getText().toString().trim();

        boolean cancel = false;
        // Both checks run before returning, so two blank fields both show the required-field error
        // at once.
        if (TextUtils.isEmpty(mPassword)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        if (TextUtils.isEmpty(mUsername)) {
            mUsernameView.setError(getString(R.string.error_field_required));
            cancel = true;
        }
        if (cancel) return;

        // Only the username is stored on the User; the password stays in memory for the task.
        mUser.mUsername = mUsername;
        mUser.save();
        doLogin();
    }

    public void doLogin() {
        // Offline, nothing starts; the alert's button calls doLogin again, which checks
        // App.sIsConnected anew.
        if (App.sIsConnected) {
            // Second guard, for a retry that arrives while a task is still running.
            if (mAuthTask != null) return;
            mLoginStatusMessageView.setText(R.string.login_progress_signing_in);
            showProgress(true);
            mAuthTask = new UserLoginTask();
            mAuthTask.execute();
        } else App.showOfflineAlert(
                getActivity(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        doLogin();
                    }
                }
        );
    }

    public void showProgress(final boolean show) {
        // Both views are made visible before the fades so each fade can be seen; each end listener
        // then sets GONE on whichever view faded to alpha 0.
        mLoginStatusView.setVisibility(View.VISIBLE);
        mLoginStatusView.animate()
                .setDuration(mShortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLoginStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                });

        // The form fades opposite to the status view, so show=true leaves only the status visible
        // and show=false only the form.
        mLoginFormView.setVisibility(View.VISIBLE);
        mLoginFormView.animate()
                .setDuration(mShortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLoginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                    }
                });
    }

    public final class UserLoginTask extends AsyncTask<Void, Void, UserSessionStruct> {
        @Override
        public UserSessionStruct doInBackground(Void... params) {
            // Stays null only if login returned null or threw. A later exception is caught below
            // and the struct is still returned, so onPostExecute sees the sid and finishes the
            // activity while mComplete stays false.
            UserSessionStruct userSessionStruct = null;
            try {
                userSessionStruct = PelriVanApi.login(mUsername, mPassword);
                // With no struct or no sid, nothing is stored; the struct goes back unchanged so
                // onPostExecute can read its flags.
                if (userSessionStruct == null) return userSessionStruct;
                String sid = userSessionStruct.getSid();
                if (TextUtils.isEmpty(sid)) return userSessionStruct;
                // commit blocks until the preference is written; this code runs off the main
                // thread.
                SharedPreferences.Editor editor = App.sPrefs.edit();
                editor.putString("session_id", sid);
                editor.commit();
                // The SessionManager learns the session too, so the lists see the user signed in.
                SessionManager sessionManager = ((App) getActivity().getApplication()).sessionManager;
                // Example: sid abc is saved as session_id=abc.
                sessionManager.saveSession("session_id=" + sid);
                sessionManager.getToken(false);

                // Receivers registered with LocalBroadcastManager for this action learn of the new
                // sign-in.
                Intent bcIntent = new Intent("com.pelrivan.android.liveFlightTracker.LOGIN");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(bcIntent);

                // register or re-register
                FcmRegistrationService.enqueueWork(getActivity(), new Intent(getActivity(), FcmRegistrationService.class));

                String[] codes;
                ContentResolver cr = getActivity().getContentResolver();
                Cursor c = cr.query(
                        MyAircraft.CONTENT_URI,
                        new String[]{ "identity" },
                        null,
                        null,
                        null
                );
                // Joins the trimmed, non-empty identities with commas, then splits them into
                // codes; rows "N1 ", "" and "B2" give "N1,B2" and the codes N1 and B2. The
                // continue jumps to the moveToNext check, so blank rows are skipped.
                if (c != null && c.moveToFirst()) {
                    StringBuilder sb = new StringBuilder();
                    do {
                        String identity = c.getString(c.getColumnIndex("identity"));
                        if (TextUtils.isEmpty(identity)) continue;
                        if (sb.length() > 0) sb.append(",");
                        sb.append(identity.trim());
                    } while (c.moveToNext());
                    c.close();

                    // An empty list sends no request.
                    if (sb.length() > 0) {
                        codes = TextUtils.split(sb.toString(), ",");
                        UpdateMyAircraftResults results =
                                PelriVanApi.updateMyAircraft(
                                        PelriVanApi.MyPelriVanOperation.ADDOVERFLOW,
                                        codes
                                );
                        if (results != null) {
                            // Local rows are deleted only when the server reports 1; any other
                            // result or a null response keeps them.
                            if (results.getUpdateMyAircraftResult() == 1) cr.delete(
                                    MyAircraft.CONTENT_URI,
                                    null,
                                    null
                            );
                        }
                    }
                }

                // The same join, upload and delete steps are repeated for the saved airports,
                // reading the code column.
                c = cr.query(
                        MyAirports.CONTENT_URI,
                        new String[]{ "code" },
                        null,
                        null,
                        null
                );
                if (c != null && c.moveToFirst()) {
                    StringBuilder sb = new StringBuilder();
                    do {
                        String code = c.getString(c.getColumnIndex("code"));
                        if (TextUtils.isEmpty(code)) continue;
                        if (sb.length() > 0) sb.append(",");
                        sb.append(code.trim());
                    } while (c.moveToNext());
                    c.close();

                    if (sb.length() > 0) {
                        codes = TextUtils.split(sb.toString(), ",");
                        UpdateMyAirportsResults results =
                                PelriVanApi.updateMyAirports(
                                        PelriVanApi.MyPelriVanOperation.ADDOVERFLOW,
                                        codes
                                );
                        if (results != null) {
                            if (results.getUpdateMyAirportsResult() == 1) cr.delete(
                                    MyAirports.CONTENT_URI,
                                    null,
                                    null
                            );
                        }
                    }
                }

                // The privacy steps run only when privacyHandler's otPublishersHeadlessSDK is set;
                // the Crashlytics user properties then follow isCrashlyticsDenied.
                if (privacyHandler.otPublishersHeadlessSDK != null) {
                    new PrivacyHandlerThread(privacyHandler, 4).start();
                    Analytics.updateCrashlyticsUserProperties(privacyHandler.isCrashlyticsDenied());
                }
                // Reached only when no step above threw.
                mComplete = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return userSessionStruct;
        }

        @Override
        public void onPostExecute(final UserSessionStruct results) {
            // Progress is hidden first, so every outcome returns to the form.
            showProgress(false);
            // Null means no usable response. The retry button calls doLogin, which can start a new
            // task because mAuthTask is cleared below before the dialog can be tapped.
            if (results == null) {
                new MaterialAlertDialogBuilder(getActivity())
                        .setCancelable(false)
                        .setTitle(R.string.dialog_communication_error_title)
                        .setMessage(R.string.dialog_communication_error_msg)
                        .setPositiveButton(
                                R.string.text_retry,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        doLogin();
                                    }
                                }
                        )
                        .show();
            } else {
                String sid = results.getSid();
                if (!TextUtils.isEmpty(sid)) {
                    getActivity().finish();
                } else {
                    // Without a sid, the flags pick the message: a user that exists but is not
                    // valid gets a password error, and an unknown user a username error. Inactive
                    // or suspended accounts get a contact dialog; any other combination shows
                    // nothing.
                    if (results.isExists() && !results.isValid()) {
                        mPasswordView.setError(getString(R.string.error_incorrect_password));
                        mPasswordView.requestFocus();
                    } else if (!results.isExists()) {
                        mUsernameView.setError(getString(R.string.error_username_does_not_exist));
                        mUsernameView.requestFocus();
                    } else if (results.isInactive() || results.isSuspended()) {
                        new MaterialAlertDialogBuilder(getActivity())
                                .setCancelable(false)
                                .setTitle(R.string.dialog_contact_us_title)
                                .setMessage(R.string.dialog_contact_us_msg)
                                .setPositiveButton(android.R.string.ok, null)
                                .show();
                    }
                }
            }

            mAuthTask = null;
        }

        @Override
        public void onCancelled() {
            // Reached after onStop cancels the task; the form comes back and the guard is
            // released.
            showProgress(false);
            mAuthTask = null;
        }
    }
}
