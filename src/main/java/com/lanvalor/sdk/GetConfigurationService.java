/*
 * Fetches the app's configuration on a background thread by appending the app id to the endpoint
 * extra, passes a non-null response to ConfigStore.parse, and then tells the AdManager singleton
 * that configuration has loaded. Missing extras or a null response are only logged, and
 * onConfigurationLoaded is then not called.
 */
package com.lanvalor.sdk;

import android.app.IntentService;
import android.content.Intent;

import com.lanvalor.sdk.util.Logger;
import com.lanvalor.sdk.util.NetworkUtils;

public class GetConfigurationService extends IntentService {

    public GetConfigurationService() {
        super("GetConfigurationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String base_url = intent.getStringExtra("config_url_endpoint");
        final String app_id   = intent.getStringExtra("app_id");
        if (base_url != null && app_id != null) {
            // Plain concatenation with no separator, so the endpoint extra must already end with
            // what precedes the id: "a/" plus "42" gives "a/42".
            final String url = base_url + app_id;
            final String config_data = fetchConfig(url);
            if (config_data != null) {
                ConfigStore.parse(config_data);
                AdManager.getInstance().onConfigurationLoaded();
            } else {
                Logger.error("GetConfigurationService",
                             "No valid response received from config server");
            }
        } else {
            Logger.error("GetConfigurationService", "Invalid URL or App ID sent to service");
        }
    }

    private String fetchConfig(final String url) {
        return NetworkUtils.getResponse(url);
    }
}
