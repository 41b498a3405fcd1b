/*
 * Runs the account sign-up screen: onClick checks every form field locally and, only if all pass,
 * doRegistration starts a RegistrationTask on the trimmed values copied into the fragment's public
 * fields. In the background the task checks username availability, registers, stores the returned
 * session ID and moves locally tracked aircraft and airports to the new account. onPostExecute
 * then closes the screen or maps the server's error text back onto a field. mAuthTask stops a
 * second attempt from starting and is cleared by onPostExecute or onCancelled. mComplete is set by
 * the background thread and read in onResume.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.WebViewActivity;
import com.pelrivan.android.liveFlightTracker.content.MyAircraft;
import com.pelrivan.android.liveFlightTracker.content.MyAirports;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.mapi.model.RegisterUserResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAircraftResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.UpdateMyAirportsResults;
import com.pelrivan.android.liveFlightTracker.mapi.model.UserSessionStruct;
import com.pelrivan.android.liveFlightTracker.persistent.User;
import com.pelrivan.android.liveFlightTracker.services.FcmRegistrationService;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;
import com.pelrivan.android.liveFlightTracker.util.PelriVanURL;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

public class RegisterFragment extends Fragment implements View.OnClickListener {

    /**
     * Passwords refused outright during local validation, looked up by exact, case-sensitive match
     * against the trimmed password. Only the key's presence matters, since the check tests for a
     * non-null value.
     */
    public static final HashMap<String, Boolean> mInvalidPasswords = new HashMap<>();
    static {
        mInvalidPasswords.put("pelrivan", true);
        mInvalidPasswords.put("password", true);
        mInvalidPasswords.put("123456", true);
        mInvalidPasswords.put("qwerty", true);
        mInvalidPasswords.put("abc123", true);
        mInvalidPasswords.put("letmein", true);
        mInvalidPasswords.put("password1", true);
    }

    /**
     * Stored user record loaded in onViewCreated, used to prefill the username and updated with
     * the typed username just before a registration attempt.
     */
    public User mUser;

    // UI references
    public EditText mUsernameView;
    public EditText mFirstnameView;
    public EditText mLastnameView;
    public EditText mEmailView;
    public EditText mPasswordView;
    public CheckBox mAcceptTermsView;
    public View mRegisterFormView;
    public View mRegisterStatusView;
    public TextView mRegisterStatusMessageView;
    public View mForgot;

    /**
     * Duration in milliseconds of both fades in showProgress, read from the platform's short
     * animation time.
     */
    public int mShortAnimTime;

    // values of the form fields at time of the registration attempt
    public String mUsername;
    public String mFirstname;
    public String mLastname;
    public String mEmail;
    public String mPassword;

    // track if registration complete
    public boolean mComplete;

    // track registration task
    public RegistrationTask mAuthTask = null;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Retrieve and cache the system's default "short" animation time.
        mShortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // get registered user info
        mUser = User.retrieve();

        // set up the form
        mUsername = (String) mUser.mUsername;

        mUsernameView = view.findViewById(R.id.username);
        // Prefills the username from the saved user, which includes a username saved by an earlier
        // attempt that failed.
        mUsernameView.setText(mUsername);

        mFirstnameView = view.findViewById(R.id.first_name);
        mLastnameView = view.findViewById(R.id.last_name);
        mEmailView = view.findViewById(R.id.email_address);
        mPasswordView = view.findViewById(R.id.password);
        mAcceptTermsView = view.findViewById(R.id.terms);

        mRegisterFormView = view.findViewById(R.id.register_form);
        mRegisterStatusView = view.findViewById(R.id.register_status);
        mRegisterStatusMessageView = view.findViewById(R.id.register_status_message);

        View termsButton = view.findViewById(R.id.view_terms_button);
        termsButton.setOnClickListener(this);

        View registerButton = view.findViewById(R.id.register_button);
        registerButton.setOnClickListener(this);

        mForgot = view.findViewById(R.id.forgot);
        mForgot.setOnClickListener(this);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // set actionbar title
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar == null) return;

        actionBar.setTitle(activity.getTitle());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // if registration completed while we were away, close
        if (getActivity() != null && mComplete) getActivity().finish();
    }

    @Override
    public final void onStop() {
        // Cancelling means AsyncTask calls onCancelled instead of onPostExecute, so the progress
        // view is hidden and mAuthTask is reset for the next attempt.
        if (mAuthTask != null) mAuthTask.cancel(true);
        super.onStop();
    }

    @Override
    public void onClick(final View view) {
        final Context context = getActivity();
        if (context == null) return;

        switch (view.getId()) {
            case R.id.forgot:
                // The forgot-password page opens in the in-app web view, and this fragment is
                // popped so that leaving the web view returns to the previous screen, not to the
                // form.
                Intent forgotIntent = new Intent(context, WebViewActivity.class);
                forgotIntent.putExtra("url", PelriVanURL.FORGOT_PASSWORD.toString());
                context.startActivity(forgotIntent);

                // return to the previous screen
                FragmentManager manager = getFragmentManager();
                if (manager == null) break;

                manager.popBackStack();
                break;

            case R.id.view_terms_button:
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", PelriVanURL.TERMS_OF_USE.toString());
                context.startActivity(intent);
                break;

            case R.id.register_button:
                // attempt registration if not already
                if (mAuthTask != null) return;

                // reset errors
                mUsernameView.setError(null);
                mFirstnameView.setError(null);
                mLastnameView.setError(null);
                mEmailView.setError(null);
                mPasswordView.setError(null);
                mAcceptTermsView.setError(null);

                // store values at the time of the registration attempt
                mUsername = mUsernameView.getText().toString().trim();
                mFirstname = mFirstnameView.getText().toString().trim();
                mLastname = mLastnameView.getText().toString().trim();
                mEmail = mEmailView.getText().toString().trim();
                mPassword = mPasswordView.getText().toString().trim();

                // check for valid data
                boolean cancel = false;

                // validate username
                if (TextUtils.isEmpty(mUsername)) {
                    mUsernameView.setError(getString(R.string.error_field_required));
                    cancel = true;
                } else if (mUsername.length() < 4) {
                    mUsernameView.setError(getString(R.string.error_invalid_username));
                    cancel = true;
                } else if (mUsername.length() > 30) {
                    mUsernameView.setError(getString(R.string.error_invalid_username));
                    cancel = true;
                } else if (mUsername.toLowerCase(Locale.US).startsWith("stub_")) {
                    mUsernameView.setError(getString(R.string.error_invalid_username));
                    cancel = true;
                } else if (TextUtils.isDigitsOnly(mUsername.replace(".", ""))) {
                    mUsernameView.setError(getString(R.string.error_invalid_username));
                    cancel = true;
                }

                // validate first name
                if (TextUtils.isEmpty(mFirstname)) {
                    mFirstnameView.setError(getString(R.string.error_field_required));
                    cancel = true;
                }

                // validate last name
                if (TextUtils.isEmpty(mLastname)) {
                    mLastnameView.setError(getString(R.string.error_field_required));
                    cancel = true;
                }

                // validate email address
                if (TextUtils.isEmpty(mEmail)) {
                    mEmailView.setError(getString(R.string.error_field_required));
                    cancel = true;
                } else if (!isEmailValid(mEmail)) {
                    mEmailView.setError(getString(R.string.error_invalid_email));
                    cancel = true;
                }

                // validate password
                if (TextUtils.isEmpty(mPassword)) {
                    mPasswordView.setError(getString(R.string.error_field_required));
                    cancel = true;
                } else if (mPassword.length() < 6) {
                    mPasswordView.setError(getString(R.string.error_invalid_password));
                    cancel = true;
                } else if (mInvalidPasswords.get(mPassword) != null) {
                    mPasswordView.setError(getString(R.string.error_prohibited_password));
                    cancel = true;
                }

                // validate terms of service
                if (!mAcceptTermsView.isChecked()) {
                    mAcceptTermsView.setError(getString(R.string.error_field_required));
                    cancel = true;
                }

                // attempt registration, if all looks good
                if (!cancel) {
                    // store username until we can be sure it's correct
                    mUser.mUsername = mUsername;
                    mUser.save();

                    // proceed
                    doRegistration();
                }
                break;
        }

    }

    /**
     * Starts a registration task when the device is flagged as connected and none is running. When
     * offline, it shows an alert whose retry button calls this method again. It is also the retry
     * target of the error dialogs in onPostExecute.
     */
    public final void doRegistration() {

        // if on network, attempt registration
        if (App.sIsConnected) {
            if (mAuthTask == null) {
                // display a progress spinner
                mRegisterStatusMessageView.setText(R.string.login_progress_signing_in);
                // The status message is set before showProgress fades the form out and the spinner
                // in.
                showProgress(true);

                // initiate registration
                mAuthTask = new RegistrationTask(this);
                mAuthTask.execute();
            }

        } else {
            // offline, offer to retry
            App.showOfflineAlert(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    doRegistration();
                }
            });
        }
    }

    /**
     * Deliberately loose check: the address only needs to contain both "@" and "." anywhere, so
     * "a.b@c" passes. Finer validation is left to the server's "invalid ... email" error.
     */
    private boolean isEmailValid(@Nullable final String email) {
        return (email != null
                  && email.contains("@")
                  && email.contains("."));
    }

    /**
     * Shows or hides the progress UI, toggling the registration form the other way.
     */
    public final void showProgress(final boolean show) {
        // Both views are made visible before animating so the fade itself can be seen. Each end
        // listener then sets the final state: with show true the status view stays visible and the
        // form becomes GONE, and with false the reverse happens.
        mRegisterStatusView.setVisibility(View.VISIBLE);
        mRegisterStatusView.animate().setDuration(mShortAnimTime).alpha(
                  show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                mRegisterStatusView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

        mRegisterFormView.setVisibility(View.VISIBLE);
        mRegisterFormView.animate().setDuration(mShortAnimTime).alpha(
                  show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                mRegisterFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });
    }



    /**
     * Static and holding only a WeakReference, so a running task does not keep the fragment alive.
     * Every callback checks that the reference and the activity still exist before touching the
     * UI.
     */
    public static final class RegistrationTask extends AsyncTask<Void, Void, RegisterUserResults> {

        public final WeakReference<RegisterFragment> fragmentReference;

        public RegistrationTask(RegisterFragment fragment) {
            this.fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public final void onPreExecute() {
            RegisterFragment fragment = fragmentReference.get();
            if (fragment == null) return;

            // hide the forgot password link
            fragment.mForgot.setVisibility(View.GONE);
        }

        @Override
        public final RegisterUserResults doInBackground(@SuppressWarnings("NullableProblems") Void... voids) {
            RegisterFragment fragment = fragmentReference.get();
            // A null result here is treated by onPostExecute as a communication error.
            if (fragment == null) return null;

            final Context context = fragment.getActivity();
            if (context == null) return null;

            RegisterUserResults results = new RegisterUserResults();
            try {

                // check for valid/available username
                boolean isAvailable = PelriVanApi.checkUsernameAvailable(fragment.mUsername);
                // An unavailable username is reported with an error string in the same shape as
                // the server's. onPostExecute lowercases it, sees "duplicate" and "username", and
                // marks the username field.
                if (!isAvailable) {
                    results.setError("DUPLICATE: {username}");
                    return results;
                }

                // attempt to register account

                results = PelriVanApi.registerUser(fragment.mUsername, fragment.mPassword, fragment.mFirstname, fragment.mLastname, fragment.mEmail);
                // A missing result or session is passed back unchanged, so onPostExecute can act
                // on the error text or on the session's exists and valid flags.
                if (results == null || results.getRegisterUserResult() == null) return results;

                String sid = results.getRegisterUserResult().getSid();
                if (TextUtils.isEmpty(sid)) return results;

                // save the new session ID
                App.sPrefs
                    .edit()
                        .putString("session_id", sid)
                    .commit();
                // The SessionManager learns the session too, so the lists see the user signed in.
                SessionManager sessionManager = ((App) context.getApplicationContext()).sessionManager;
                sessionManager.saveSession("session_id=" + sid);
                sessionManager.getToken(false);

                // notify UI that a user has logged in
                LocalBroadcastManager.getInstance(fragment.getActivity())
                    .sendBroadcast(new Intent("com.pelrivan.android.liveFlightTracker.LOGIN"));

                // FCM registration
                final Intent fcmIntentService = new Intent(context, FcmRegistrationService.class);
                // Queues FCM token registration to run separately from this task.
                FcmRegistrationService.enqueueWork(context, fcmIntentService);

                ContentResolver resolver = context.getContentResolver();

                // attempt to move locally tracked aircraft
                Cursor cursor = resolver.query(MyAircraft.CONTENT_URI, new String[]{"identity"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    StringBuilder sb = new StringBuilder();
                    do {
                        int columnIndex = cursor.getColumnIndex("identity");
                        String identity = cursor.getString(columnIndex);
                        // In a do-while loop, continue jumps to the moveToNext condition, so rows
                        // with an empty identity are skipped without stopping the loop.
                        if (TextUtils.isEmpty(identity)) continue;

                        if (sb.length() > 0) sb.append(",");
                        sb.append(identity.trim());

                    } while (cursor.moveToNext());

                    cursor.close();

                    if (sb.length() > 0) {
                        UpdateMyAircraftResults updateMyAircraftResults = PelriVanApi.updateMyAircraft(PelriVanApi.MyPelriVanOperation.ADDOVERFLOW, TextUtils.split(sb.toString(), ","));
                        // The local table is cleared only when the server returns exactly 1. Any
                        // other result keeps the local rows, so nothing is lost if the upload was
                        // refused.
                        if (updateMyAircraftResults != null && updateMyAircraftResults.getUpdateMyAircraftResult() == 1) resolver.delete(MyAircraft.CONTENT_URI, null, null);
                    }
                }

                // attempt to move locally tracked airports
                cursor = resolver.query(MyAirports.CONTENT_URI, new String[]{"code"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    StringBuilder sb = new StringBuilder();
                    do {
                        int columnIndex = cursor.getColumnIndex("code");
                        String code = cursor.getString(columnIndex);
                        if (TextUtils.isEmpty(code)) continue;

                        if (sb.length() > 0) sb.append(",");
                        sb.append(code.trim());

                    } while (cursor.moveToNext());

                    cursor.close();

                    if (sb.length() > 0) {
                        UpdateMyAirportsResults updateMyAirportsResults = PelriVanApi.updateMyAirports(PelriVanApi.MyPelriVanOperation.ADDOVERFLOW, TextUtils.split(sb.toString(), ","));
                        if (updateMyAirportsResults != null && updateMyAirportsResults.getUpdateMyAirportsResult() == 1) resolver.delete(MyAirports.CONTENT_URI, null, null);
                    }
                }

                // Reached only after sign-in and both migration attempts finish without an
                // exception.
                fragment.mComplete = true;

            } catch (Exception e) {
                e.printStackTrace();
                // A failure before sign-in is reported to onPostExecute as a communication error.
                if (results.getRegisterUserResult() == null || TextUtils.isEmpty(results.getRegisterUserResult().getSid())) return null;
            }

            return results;
        }

        @Override
        public final void onPostExecute(final RegisterUserResults results) {
            RegisterFragment fragment = fragmentReference.get();
            if (fragment == null) return;

            Activity activity = fragment.getActivity();
            if (activity == null) return;

            // Restores the form whatever the outcome, so field errors set below are visible.
            fragment.showProgress(false);

            if (results != null) {
                UserSessionStruct session = results.getRegisterUserResult();
                if (session != null) {
                    // A non-empty session ID means success, and the activity closes right away.
                    if (!TextUtils.isEmpty(session.getSid())) {
                        // sign-up successful
                        activity.finish();

                    } else if (session.isExists() && !session.isValid()) {
                        fragment.mPasswordView.setError(fragment.getString(R.string.error_incorrect_password));
                        fragment.mPasswordView.requestFocus();
                    }
                }

                // Error text is matched by lowercase substrings. Within a duplicate, "email" is
                // tested before "username", so an error naming both marks only the email field.
                String error = results.getError();
                if (!TextUtils.isEmpty(error)) {

                    error = error.toLowerCase(Locale.US);

                    if (error.contains("duplicate")) {
                        // On any duplicate, the forgot-password link is shown again, since the
                        // person may already have an account.
                        fragment.mForgot.setVisibility(View.VISIBLE);

                        if (error.contains("email")) {
                            fragment.mEmailView.setError(fragment.getString(R.string.error_email_already_registered));
                            fragment.mEmailView.requestFocus();

                        } else if (error.contains("username")) {
                            fragment.mUsernameView.setError(fragment.getString(R.string.error_username_not_available));
                            fragment.mUsernameView.requestFocus();
                        }

                    } else if (error.contains("invalid")) {
                        if (error.contains("username")) {
                            fragment.mUsernameView.setError(fragment.getString(R.string.error_invalid_username));
                            fragment.mUsernameView.requestFocus();

                        } else if (error.contains("password")) {
                            fragment.mPasswordView.setError(fragment.getString(R.string.error_invalid_password));
                            fragment.mPasswordView.requestFocus();

                        } else if (error.contains("email")) {
                            fragment.mEmailView.setError(fragment.getString(R.string.error_invalid_email));
                            fragment.mEmailView.requestFocus();
                        }

                    } else {
                        // other registration error, offer to retry
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                        builder.setCancelable(false);
                        builder.setTitle(R.string.dialog_registration_error_title);
                        builder.setMessage(R.string.dialog_registration_error_msg);
                        builder.setPositiveButton(R.string.text_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // This works because mAuthTask is set to null at the end of this
                                // method, before the user can press the button.
                                fragment.doRegistration();
                            }
                        });
                        builder.show();
                    }
                }

            } else {
                // communication error
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setCancelable(false);
                builder.setTitle(R.string.dialog_communication_error_title);
                builder.setMessage(R.string.dialog_communication_error_msg);
                builder.setPositiveButton(R.string.text_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        fragment.doRegistration();
                    }
                });
                builder.show();
            }

            // Cleared last, after every branch, so a new attempt can start, including one from the
            // retry dialogs above.
            fragment.mAuthTask = null;
        }

        @Override
        public final void onCancelled() {
            // Runs instead of onPostExecute after cancel(true) from onStop. It only restores the
            // form and releases the guard, and shows no error.
            RegisterFragment fragment = fragmentReference.get();
            if (fragment == null) return;

            fragment.showProgress(false);
            fragment.mAuthTask = null;
        }

    }

}
