/*
 * Downloads a bitmap from a URL passed in an Intent on the IntentService worker thread, stores it
 * in the shared BitmapCache keyed by that URL, and reports the outcome with a local broadcast
 * carrying the same URL. onHandleIntent reads the URL and type extras, dispatchResult runs
 * downloadAsset and then sends the success or failure action. A URL already in the cache is not
 * fetched again; its cached bitmap only gets its alpha flag set, and the call counts as a success.
 */
package com.lanvalor.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvalor.sdk.cache.BitmapCache;
import com.lanvalor.sdk.util.Logger;
import com.lanvalor.sdk.util.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AssetDownloadService extends IntentService {

    public AssetDownloadService() {
        super("AssetDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String assetUrl = intent.getStringExtra("com.lanvalor.sdk.extra.ASSET_URL");
        // A missing type extra yields -1, which matches no case, so the intent is dropped with no
        // broadcast at all; only type 1 is handled.
        final int assetType = intent.getIntExtra("com.lanvalor.sdk.extra.ASSET_TYPE", -1);
        if(assetUrl != null) {
            switch (assetType) {
                // Bitmap asset
                case 1:
                    dispatchResult(assetUrl);
                    break;
            }
        }
    }

    private void dispatchResult(String assetUrl) {
        if(downloadAsset(assetUrl)) {
            broadcastSuccess(assetUrl);
        } else {
            broadcastFailure(assetUrl);
        }
    }

    /**
     * Returns false only when opening, reading or decoding throws, since every exception is
     * caught, logged and turned into false. If decodeStream cannot decode the data it returns
     * null, and the setHasAlpha call then throws, which the catch also reports as a failure.
     */
    private boolean downloadAsset(String assetUrl) {
        boolean success = true;
        // Reuse the cached bitmap when there is one, otherwise download and cache it
        if(BitmapCache.getBitmapCache().contains(assetUrl)) {
            BitmapCache.getBitmapCache().get(assetUrl).setHasAlpha(true);
        } else {
            InputStream is = null;
            try {
                final long startTime = System.currentTimeMillis();
                is = openAssetStream(assetUrl);
                final Bitmap bitmap = BitmapFactory.decodeStream(is);
                // The time is taken from before the connection opens to after decoding, so it
                // covers connecting, transfer and decode together.
                Logger.debug("ymsdk", "**** Bitmap network time: " + (System.currentTimeMillis() - startTime) + " ms.");
                bitmap.setHasAlpha(true);
                BitmapCache.getBitmapCache().put(assetUrl, bitmap);
            } catch (Exception e) {
                Logger.error("ymsdk", "Error downloading asset from: " + assetUrl, e);
                success = false;
            } finally {
                // The stream is closed whether decoding succeeded or not; an error on close is
                // ignored and does not change the result.
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // Do nothing
                    }
                }
            }
        }
        return success;
    }

    /**
     * Opens a GET request with the SDK user agent, a 15 second connect timeout and a 10 second
     * read timeout, and returns the response stream, which the caller must close. getInputStream
     * throws IOException for HTTP error responses, and downloadAsset's catch turns that into a
     * failure.
     */
    private InputStream openAssetStream(String assetUrl) throws IOException {
        InputStream is = null;
        final URL url = new URL(assetUrl);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", NetworkUtils.getUserAgent());
        // Setting timeout values
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(15000);
        // Setting request method to GET
        connection.setRequestMethod("GET");
        // Using DoInput for reading response
        connection.setDoInput(true);
        // Connect to URL
        connection.connect();
        // Get the stream from the connection
        is = connection.getInputStream();
        return is;
    }

    /**
     * Both result broadcasts stay inside the app process and carry the asset URL, so a receiver
     * can match the result to the asset it asked for.
     */
    private void broadcastFailure(String assetUrl) {
        final Intent intent = new Intent("com.lanvalor.sdk.action.ASSET_DOWNLOAD_FAILURE");
        intent.putExtra("com.lanvalor.sdk.extra.ASSET_URL", assetUrl);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    private void broadcastSuccess(String assetUrl) {
        final Intent intent = new Intent("com.lanvalor.sdk.action.ASSET_DOWNLOAD_SUCCESS");
        intent.putExtra("com.lanvalor.sdk.extra.ASSET_URL", assetUrl);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

}
