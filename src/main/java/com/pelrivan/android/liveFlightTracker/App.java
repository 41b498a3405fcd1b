/*
 * Sets up the app process in onCreate. In order, it initializes Firebase, routes Bridge saved
 * state through StateSaver, caches the default SharedPreferences in sPrefs, writes default setting
 * values once and migrates an old ad preference. It then installs a TLS socket factory for
 * HttpsURLConnection, creates the tile cache folders, stores the ConnectivityManager, builds the
 * shared HTTP client once per process and starts a ConnectivityTracker. The static fields are
 * process-wide state for other code to read. sPrefs must be set before the migration step reads
 * it, and sessionManager must be set before the client step copies it.
 */
package com.pelrivan.android.liveFlightTracker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.preference.PreferenceManager;

import com.solraren.core.network.CsqSSLSocketFactory;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.pelrivan.android.liveFlightTracker.billing.AdFreeState;
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi;
import com.pelrivan.android.liveFlightTracker.network.ConnectivityTracker;
import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.FirebaseApp;
import com.evernote.android.state.StateSaver;
import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;
import android.os.Bundle;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Main FA application class.
 */
public class App extends Hilt_App {

    /**
     * Null until onCreate assigns it, which happens before the ad migration reads it.
     */
    public static SharedPreferences sPrefs;
    /**
     * volatile, so a write on one thread is seen by readers on other threads.
     */
    public static volatile boolean sIsConnected;
    public static final int NOTIFICATION_SVC_JOB_ID = 1001;
    public static ConnectivityManager sConnectivityManager;
    public static final Handler sHandler = new Handler();
    /**
     * Copied into the shared HTTP client during onCreate, so it has to be set by then.
     */
    public SessionManager sessionManager;

    /**
     * Tells the user there is no connection and offers a retry, which runs the given listener.
     */
    public static void showOfflineAlert(Activity activity, DialogInterface.OnClickListener retry) {
        // A null activity returns without showing anything.
        if (activity == null) return;
        // Cancel has no listener, so it only closes the dialog; only Retry runs the caller's code.
        new MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.dialog_offline_title)
                .setMessage(R.string.dialog_offline_msg)
                .setPositiveButton(R.string.text_retry, retry)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override public final void onCreate() {
        super.onCreate();

        // new Firebase must be called during the application startup
        FirebaseApp.initializeApp(this);

        // initialize the Bridge library
        Context applicationContext = getApplicationContext();
        SavedStateHandler savedStateHandler = new SavedStateHandler() {
            @Override public void saveInstanceState(Object target, Bundle state) {
                StateSaver.saveInstanceState(target, state);
            }

            @Override public void restoreInstanceState(Object target, Bundle state) {
                StateSaver.restoreInstanceState(target, state);
            }
        };
        Bridge.initialize(applicationContext, savedStateHandler);

        // cache commonly used SharedPreferences object
        sPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // set default preference values
        String defaultSharedPreferencesName = getPackageName() + "_preferences";
        // The flag lives in its own private file, so the settings XML is inflated once per
        // install, and clearing app data repeats it.
        SharedPreferences defaultValuesPrefs = getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE);
        if (!defaultValuesPrefs.getBoolean("_has_set_default_values", false)) {
            PreferenceManager manager = new PreferenceManager(this);
            manager.setSharedPreferencesName(defaultSharedPreferencesName);
            // Inflating against the default file name lets each preference store its default value
            // there.
            manager.inflateFromResource(this, R.xml.pref_settings, null);
            // The flag is set after inflation, so if inflation throws, the defaults are retried on
            // the next launch.
            defaultValuesPrefs.edit().putBoolean("_has_set_default_values", true).apply();
        }

        //Remove obsolete pref_turn_off_ads (ad removal in app settings)
        if (App.sPrefs.contains("pref_turn_off_ads")) {
            boolean isAppRemoved = App.sPrefs.getBoolean("pref_turn_off_ads", false);
            // true becomes AD_FREE_ONETIME and false becomes NOT_AD_FREE.
            AdFreeState adRemoveState = isAppRemoved ? AdFreeState.AD_FREE_ONETIME : AdFreeState.NOT_AD_FREE;
            // Stores the enum ordinal and removes the old key in one edit, so this migration runs
            // once; reordering AdFreeState would change what stored ordinals mean.
            App.sPrefs.edit().putInt("pref_ad_free_state", adRemoveState.ordinal()).remove("pref_turn_off_ads").apply();
        }

        // install a TLS socket factory as the default for HttpsURLConnection
        try {
            CsqSSLSocketFactory csqSSLSocketFactory = new CsqSSLSocketFactory(1);
            SSLContext sslc = SSLContext.getInstance("TLS");
            // Null arguments select the platform default key managers, trust managers and random
            // source.
            sslc.init(null, null, null);
            csqSSLSocketFactory.delegate = sslc.getSocketFactory();


            HttpsURLConnection.setDefaultSSLSocketFactory(csqSSLSocketFactory);
        } catch (Exception e) {
            // On failure, startup continues with the existing default socket factory.
            e.printStackTrace();
        }

        // setup disk cache for our tiles
        File cacheDir = getCacheDir();
        File mapTilesDir = new File(cacheDir, "maptiles");
        // mkdirs returns false when the folder already exists; the result is ignored, so repeated
        // starts do not fail.
        mapTilesDir.mkdirs();

        File weatherTilesDir = new File(getCacheDir(), "weathertiles");
        weatherTilesDir.mkdirs();


        sConnectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // init HttpClient
        // Built only once per process; later calls keep the first client and user agent.
        if (PelriVanApi.sInstance == null) {
            PelriVanApi.sInstance = new PelriVanApi();
            Context apiContext = getApplicationContext();
            SharedHttpClient sharedClient = new SharedHttpClient(apiContext);
            sharedClient.sessionManager = this.sessionManager;
            Context appContext = apiContext.getApplicationContext();
            // user agent: app version, screen size, device class and the WebView user agent
            StringBuilder userAgent = new StringBuilder("PelriVan/5.16.1 (Android; ");
            // Example: a 1080x1920 handheld produces the prefix, then "1080x1920; handheld) ",
            // then the WebView user agent.
            DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
            userAgent.append(String.valueOf(displayMetrics.widthPixels));
            userAgent.append("x");
            userAgent.append(String.valueOf(displayMetrics.heightPixels));
            userAgent.append("; ");
            // The large_layout boolean resource decides between tablet and handheld.
            if (appContext.getResources().getBoolean(R.bool.large_layout)) {
                userAgent.append("tablet");
            } else {
                userAgent.append("handheld");
            }
            sharedClient.mUserAgent = userAgent.append(") ").append(WebSettings.getDefaultUserAgent(appContext)).toString();
            // Sets the process-wide keep-alive and maxConnections (30) properties that
            // URLConnection reads.
            System.setProperty("http.keepAlive", "true");
            System.setProperty("http.maxConnections", "30");
            // The client is published only after it is fully configured.
            PelriVanApi.sSharedClient = sharedClient;
            // Unknown JSON fields are ignored instead of failing deserialization.
            PelriVanApi.sJacksonMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        }

        // Started last, once the static state above has been set.
        new ConnectivityTracker(this).start();

    }

}
