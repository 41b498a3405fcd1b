package com.lanvalor.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvalor.sdk.util.JsonUtils;
import com.lanvalor.sdk.util.Logger;
import com.lanvalor.sdk.util.SdkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests placement data for a list of IDs, broadcasts each placement and the wrapper
 * header/footer, and starts the asset downloads.
 */
public class PlacementDataService extends IntentService {

    /**
     * requestCount is fixed at 1 and is not read here.
     */
    private final int       requestCount;
    private List<String>    placementIds;
    private int             containerWidthPx;

    public PlacementDataService() {
        super("PlacementDataService");
        this.requestCount = 1;
        this.containerWidthPx = 1;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only continue if service has valid configuration settings
        if(ConfigStore.mode == 1.0) {
            // Raise thread priority slightly
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Retrieve various data from Intent
            placementIds = intent.getStringArrayListExtra("com.lanvalor.sdk.extra.PLACEMENT_IDS");
            // The width defaults to 1 px when absent, giving 1/density dp, which truncates to 0 on
            // dense screens.
            containerWidthPx = intent.getIntExtra("com.lanvalor.sdk.extra.CONTAINER_WIDTH_PX", 1);
            if(placementIds == null) {
                // Invalid request received, send error response
                Logger.error("PlacementDataService", "Received PlacementData Request with no Placement ID included");
            } else {
                // Convert Intent data into PlacementRequest for HTTP transmission
                final PlacementRequest request = buildRequest(placementIds);

                // Use fetcher to obtain PlacementResponse from server
                final PlacementFetcher fetcher = new PlacementFetcher(request);
                fetcher.setSettings(HttpSettings.getDefault());

                // At this point the Intent retrieves the PlacementResponse
                final String responseJson = fetcher.fetch();

                // Check for bad response and if response isn't malformed, dispatch
                if (responseJson.equals("invalid_resp")) {
                    // Log Network Issue with placementId
                    Logger.error("PlacementDataService", "Placement Response was invalid");
                } else {
                    // Parse PlacementResponse into independent Placement Json encodings for broadcast
                    final PlacementResponse response = new PlacementResponse(responseJson);
                    dispatchResponse(response);
                }
            }
        }
    }

    private PlacementRequest buildRequest(List<String> placementIds) {
        PlacementRequest request = new PlacementRequest();

        request.setAppId(AdManager.getInstance().getAppId());
        request.setSdkVersion("2.3.4");
        request.setPlacementIds(placementIds);
        // Convert width pixels to dip/dp
        float density = DeviceInfo.getInstance().getDensity();
        // The pixel width is divided by density and truncated, for example 1080 px / 2.625 = 411
        // dp.
        request.setContainerWidthDp(  (int) (containerWidthPx / density) );
        request.setUserId(UserIdentity.getInstance().getUserId());
        request.setScreenDensity(DeviceInfo.getInstance().getDensity());
        request.setDeviceModel(DeviceInfo.getInstance().getDeviceModel());
        request.setOsVersion(DeviceInfo.getInstance().getOsVersion());
        request.setTimestamp(System.currentTimeMillis());
        request.setSdkBuildName(SdkInfo.buildName);
        request.setSdkBuildNumber(SdkInfo.buildNumber);

        return request;
    }

    private void dispatchResponse(PlacementResponse response) {
        // First check to see if response included any wrapper info
        if(response.hasWrapper()) {
            // Dispatch the wrapper header and footer data
            dispatchWrapper(response.getWrapperPlacements());
        }
        // Then process each placement
        for(PlacementData placementData : response.getPlacements()) {
            dispatchPlacement(placementData);
        }
    }

    private void dispatchWrapper(ArrayList<PlacementData> placements) {
        PlacementData header = null;
        PlacementData footer = null;
        // A single errored entry stops the whole wrapper dispatch, even if header and footer were
        // already found.
        for(PlacementData data : placements){
            // If JSON construction fails, error is logged and wrapper dispatch stops
            if(data.hasError()) {
                Logger.warn("PlacementDataService", "Wrapper PlacementData has Error");
                return;
            }

            final JSONObject dataJson = data.getJson();
            if(dataJson == null) {
                Logger.warn("PlacementDataService", "Wrapper Placement JSON is null");
            } else {
                try {
                    // We need to inspect the JSON to determine which PlacementData is header and which is footer
                    final JSONObject wrapperConfig = dataJson.getJSONObject("configurables");
                    final String position = wrapperConfig.getString("t_pos");
                    // t_pos "-1" marks the footer. Any other value is the header, and a later
                    // entry of the same kind overwrites an earlier one.
                    final boolean isFooter = position.equals("-1");
                    if (isFooter) {
                        footer = data;
                    } else {
                        header = data;
                    }
                    // Assets are downloaded even when no wrapper broadcast follows.
                    downloadAssetsFromJson(data.getResponse());
                } catch (JSONException e) {
                    Logger.error("PlacementDataService", "Wrapper JSON Response is malformed", e);
                }
            }
        }
        // The broadcast is sent only when both halves are present.
        if(header != null && footer != null) {
            final Intent intent = new Intent("com.lanvalor.sdk.action.WRAPPER_DATA_RECEIVED");
            intent.putExtra("com.lanvalor.sdk.extra.WRAPPER_HEADER_DATA", header);
            intent.putExtra("com.lanvalor.sdk.extra.WRAPPER_FOOTER_DATA", footer);
            // Make broadcast
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    private void dispatchPlacement(PlacementData placement) {
        if(placement.hasError()) {
            Logger.error("PlacementDataService", "Standard Placement Returned with Error");
        } else {
            // Placement Data is valid, so we can safely start downloading the assets
            downloadAssetsFromJson(placement.getResponse());
            Logger.info("PlacementDataService", "4 - Dispatching Valid Placement Data");
            final Intent intent = new Intent("com.lanvalor.sdk.action.PLACEMENT_DATA_RECEIVED");
            intent.putExtra("com.lanvalor.sdk.extra.PLACEMENT_DATA", placement);
            // Make broadcast
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    private void downloadAssetsFromJson(String json) {
        try {
            final JSONObject jsonObject = new JSONObject(json);
            // Obtain a list of all the desired keys in the JSON response to download assets from
            final List<String> imageKeys = new ArrayList<>();
            imageKeys.add("imageurl");
            imageKeys.add("tablet_imageurl");
            imageKeys.add("image");
            // Retrieve all of the URLs from the JSON response of the server to download
            List<String> assetUrls = JsonUtils.findValues(imageKeys, jsonObject);
            startAssetDownloads(assetUrls);
        } catch (JSONException e) {
            Logger.error("PlacementDataService", "Error parsing JSON response for asset URLS");
        }
    }

    private void startAssetDownloads(final List<String> assetUrls) {
        // One service start per URL. Duplicate URLs are each queued, but later ones hit the cache.
        for(String url : assetUrls) {
            final Intent intent = new Intent(getApplicationContext() , AssetDownloadService.class);
            intent.putExtra("com.lanvalor.sdk.extra.ASSET_URL", url);
            // Bitmap asset
            intent.putExtra("com.lanvalor.sdk.extra.ASSET_TYPE", 1);
            // Start the Service for each asset
            getApplicationContext().startService(intent);
        }
    }

}
