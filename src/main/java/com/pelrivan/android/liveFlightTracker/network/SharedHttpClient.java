/*
 * Builds and sends HTTPS requests to the app's web services under one shared client identity. The
 * constructor derives a hashed device id and a user-agent string once. get and post then build the
 * URL, apply the service_host override and wrap the connection for Firebase performance
 * monitoring. They hand it to sendRequest, which sets timeouts, locale, cookie and user agent and
 * writes any body. The caller gets the prepared connection back and reads the response from it,
 * and sessionManager must be assigned before the first request.
 */
package com.pelrivan.android.liveFlightTracker.network;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.persistent.Session;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import timber.log.Timber;

public final class SharedHttpClient {
    public String mUserAgent;
    public String mDeviceId;
    /** The SessionManager App hands over: its web sign-in session goes out with every request. */
    public SessionManager sessionManager;

    public SharedHttpClient(Context ctx) {
        // The ANDROID_ID is hashed, and a second hash of that hash plus a fixed string is appended
        // after a dash. If hashing throws, mDeviceId keeps whatever value it had reached, which
        // may be the raw ANDROID_ID.
        mDeviceId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            mDeviceId = Sha1Hex.makeSHA1Hash(mDeviceId);
            mDeviceId += "-" + Sha1Hex.makeSHA1Hash(mDeviceId + "Scrotie McBoogerballs");
        } catch (NoSuchAlgorithmException ex) {}
        
        Context appCtx = ctx.getApplicationContext();
        
        StringBuilder userAgent = new StringBuilder("PelriVan");
        userAgent.append("/");
        userAgent.append("5.11.0");
        userAgent.append(" (");
        userAgent.append("Android");
        userAgent.append("; ");

        DisplayMetrics metrics = appCtx.getResources().getDisplayMetrics();
        userAgent.append(String.valueOf(metrics.widthPixels));
        userAgent.append("x");
        userAgent.append(String.valueOf(metrics.heightPixels));
        userAgent.append("; ");

        if (appCtx.getResources().getBoolean(R.bool.large_layout))
            userAgent.append("tablet");
        else
            userAgent.append("handheld");
        userAgent.append(") ");

        // The WebView default agent is appended after the app's own product token, for example
        // "PelriVan/5.11.0 (Android; 1080x2340; handheld) Mozilla/5.0 ...".
        userAgent.append(WebSettings.getDefaultUserAgent(appCtx));

        Timber.i(userAgent.toString());
        mUserAgent = userAgent.toString();

        // These system properties are process-wide, so they affect every URLConnection in the app,
        // not only this client's.
        System.setProperty("http.keepAlive", "true");
        System.setProperty("http.maxConnections", "30");
    }

    public static String getUrlWithQueryString(String url, QueryStringParams params) throws UnsupportedEncodingException {
        if (params != null) {
            StringBuilder args = new StringBuilder();

            for (String key : params.keySet()) {
                if (args.length() > 0)
                    args.append("&");

                args.append(URLEncoder.encode(key, "UTF-8"));
                args.append("=");
                args.append(URLEncoder.encode(params.get(key), "UTF-8"));
            }

            String argString = args.toString();
            if (url.indexOf("?") == -1)
                url += "?" + argString;
            else
                url += "&" + argString;
        }

        return url;
    }

    /**
     * The one setting that points every web-service host the app names at another server: with
     * the system property or pref "service_host" set (host:port), an https URL keeps its path and
     * query and goes to that host instead.
     */
    public static String serviceUrl(String url) {
        // The system property wins over the pref, and a null App.sPrefs simply means no override.
        String host = System.getProperty("service_host");
        if (host == null && App.sPrefs != null) {
            host = App.sPrefs.getString("service_host", null);
        }
        return host == null ? url : url.replaceFirst("^https?://[^/]+", "https://" + host);
    }

    public final HttpsURLConnection get(String url, QueryStringParams params) throws IOException {
        // The query string is added before the host rewrite, which touches only scheme and host;
        // the cast below throws ClassCastException unless the final URL is https.
        URL urlobj = new URL(serviceUrl(getUrlWithQueryString(url, params)));

        URLConnection connection = urlobj.openConnection();
        HttpsURLConnection httpsConn = (HttpsURLConnection)FirebasePerfUrlConnection.instrument(connection);

        // No content type and no body are passed, so the connection keeps its default method.
        sendRequest(httpsConn, null, null);

        return httpsConn;
    }

    public final HttpsURLConnection post(String url, byte[] content, String contentType) throws IOException {
        URL urlobj = new URL(serviceUrl(url));
        URLConnection connection = urlobj.openConnection();
        HttpsURLConnection httpsConn = (HttpsURLConnection)FirebasePerfUrlConnection.instrument(connection);
        // Output must be enabled for sendRequest to write the body, and it writes one only when
        // content is non-empty.
        httpsConn.setDoOutput(true);

        sendRequest(httpsConn, contentType, content);

        return httpsConn;
    }
    
    public final void sendRequest(HttpsURLConnection request, String contentType, byte[] content) throws IOException {

        Timber.i("Method : %s", request.getRequestMethod());
        Timber.i("URL : %s", request.getURL().toExternalForm());

        // Each request URL, query string included, goes into the Crashlytics log.
        FirebaseCrashlytics.getInstance().log("API query: " + request.getURL().toExternalForm());

        // 60000 ms, one minute, for both connecting and reading.
        request.setConnectTimeout(60000);
        request.setReadTimeout(60000);
        
        request.setInstanceFollowRedirects(true);
        request.setRequestProperty("X-Locale", Locale.getDefault().toString());
        
        String cookie;
        // The sign-in session the SessionManager holds comes first, then a stored session id;
        // without either the hashed device id identifies the client instead.
        if (sessionManager.doesSessionExist()) {
            cookie = sessionManager.getSessionCookie();
        }
        else if (com.pelrivan.android.liveFlightTracker.persistent.Session.isLive()) {
            cookie = Session.retrieve().mSessionId;
            cookie = "session_id=" + cookie;
        }
        else {
            cookie = "device_id=" + mDeviceId;
        }
        
        request.setRequestProperty("Cookie", cookie);
        request.setRequestProperty("User-Agent", mUserAgent);
        
        if (contentType != null)
            request.setRequestProperty("Content-Type", contentType);

        if (content != null && content.length > 0 && request.getDoOutput()) {
            // Fixed-length streaming must be set before getOutputStream opens the connection; it
            // declares the exact body size up front instead of buffering the body.
            request.setFixedLengthStreamingMode(content.length);
            DataOutputStream writeStream = new DataOutputStream(request.getOutputStream());
            writeStream.write(content);
            writeStream.flush();
            writeStream.close();
        }
    }
}
