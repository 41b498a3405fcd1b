package com.lanvalor.sdk;

import android.app.IntentService;
import android.content.Intent;
import android.os.Process;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvalor.sdk.util.Logger;

import java.util.HashMap;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Resolves a template URL in order: A/B test, then layout URL, then the configured cache. It
 * broadcasts the first fetch that does not return "invalid_template_response".
 */
public class TemplateDataService extends IntentService {

    private String  placementId;
    private String  layoutUrl;
    private int     creativeCount;
    private int     creativeFormatId;
    private int     containerWidthDip;
    private String  abTestId;

    public TemplateDataService() {
        super("TemplateDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // First pull information from Intent
        Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);

        // A missing extra defaults to -1, which the validity check rejects.
        containerWidthDip = intent.getIntExtra("com.lanvalor.sdk.extra.CONTAINER_WIDTH_DIP", -1);
        placementId = intent.getStringExtra("com.lanvalor.sdk.extra.PLACEMENT_ID");
        layoutUrl = intent.getStringExtra("com.lanvalor.sdk.extra.LAYOUT_URL");
        creativeCount = intent.getIntExtra("com.lanvalor.sdk.extra.CREATIVE_COUNT", -1);
        creativeFormatId= intent.getIntExtra("com.lanvalor.sdk.extra.CREATIVE_FORMAT_ID", -1);
        abTestId = intent.getStringExtra("com.lanvalor.sdk.extra.AB_TEST_ID");

        // Validate Data
        final boolean isRequestValid = isRequestValid();
        // If request data is valid then start looking for assets, if not then do nothing
        if(isRequestValid) {
            // Look up AB Test Resource
            final String abTestTempUrl = lookupAbTest(abTestId);
            // Build TemplateFetcher with AbTest URL
            final TemplateFetcher abFetcher = new TemplateFetcher(abTestTempUrl);
            // If at any point during a Workflow we get an invalid response we must try the next step
            final String abTemplate = abFetcher.fetch();
            if(!abTemplate.equals("invalid_template_response")) {
                // Successfully retrieved template from AB Test Response, so dispatch broadcast
                Logger.info("TemplateDataService", "Using AB Test Template for Placement - " + placementId);
                broadcastTemplate(placementId, abTemplate);
            } else {
                // Unable to retrieve the AB test template, falling back to the layout URL
                final TemplateFetcher defaultFetcher = new TemplateFetcher(layoutUrl);
                final String defaultTemplate = defaultFetcher.fetch();
                if(!defaultTemplate.equals("invalid_template_response")) {
                    // Successfully retrieved a response from the Default Url, so broadcast template
                    Logger.info("TemplateDataService", "Using Default Template URL for Placement - " + placementId);
                    broadcastTemplate(placementId, defaultTemplate);
                } else {
                    // Cannot locate Template from either location, fall back to the cached template
                    // First find appropriate URL to lookup Template in Cache
                    final String cachedUrl = findCachedTemplate(creativeFormatId, creativeCount, containerWidthDip);
                    final TemplateFetcher cacheTemplateFetcher = new TemplateFetcher(cachedUrl);
                    final String cachedTemplate = cacheTemplateFetcher.fetch();
                    // Only if we successfully get a valid template from cache do we broadcast
                    if(!cachedTemplate.equals("invalid_template_response")) {
                        // Use Cached Template Url for Placement
                        Logger.info("TemplateDataService", "Using Cached Template URL for Placement - " + placementId);
                        broadcastTemplate(placementId, cachedTemplate);
                    } else {
                        Logger.error("TemplateDataService", "Unable to retrieve valid template data from storage or server");
                    }
                }
            }
        }
    }

    /**
     * This rejects both the missing-extra default of -1 and PlacementData's sentinels
     * ("invalid_pl_id", "invalid_layout_url", -343). A width of 0 is accepted.
     */
    private boolean isRequestValid() {
        final boolean isWidthValid =
                (containerWidthDip >= 0);

        final boolean isPlacementIdValid =
                (placementId != null && !placementId.equals("invalid_pl_id"));

        final boolean isLayoutValid =
                (layoutUrl != null && !layoutUrl.equals("invalid_layout_url"));

        final boolean isFormatValid =
                (creativeFormatId != -1 && creativeFormatId != -343);

        final boolean isCountValid =
                (creativeCount != -1 && creativeCount != -343);

        return (isWidthValid && isPlacementIdValid && isLayoutValid && isFormatValid && isCountValid);
    }

    private String lookupAbTest(String abTestId) {
        return AbTestResolver.getInstance().resolve(abTestId);
    }

    private String findCachedTemplate(int currentCreativeFormatId, int currentCreativeCount, int containerWidthDip) {
        String storedTemplateUrl = "no_template";

        // Try to get map of sizes and template urls (if none, then only set to no_template, since we expect our region
        // that potentially has templates to be set during configuration
        final String region = currentCreativeFormatId + "_" + currentCreativeCount;
        final HashMap<Integer, String> sizeToTemplateUrlMap = ConfigStore.templateUrlsByRegion.get(region);

        if(sizeToTemplateUrlMap != null) {
            if(sizeToTemplateUrlMap.size() > 1) {
                // Sort template sizes from smallest to largest
                SortedSet<Integer> sortedTemplateSizes = new TreeSet<>(sizeToTemplateUrlMap.keySet());
                // Default to storing the largest template so we can just assign that and then lookup a closer match
                storedTemplateUrl = sizeToTemplateUrlMap.get(sortedTemplateSizes.last());
                // Now we need to locate which templated we should be using
                // So let's convert the keys of the hashmap (template sizes) into an int array for easier looking up
                int[] sortedTemplateSizeList = new int[sortedTemplateSizes.size()];
                int i = 0;
                for(Integer size : sortedTemplateSizes) {
                    sortedTemplateSizeList[i] = size;
                    i++;
                }
                // Now, we must look for which template is most appropriate and if none are appropriate we default
                // to the largest template
                for(i = 0;i < sortedTemplateSizes.size() - 1;i++) {
                    final int lowerTemplateBound = sortedTemplateSizeList[i];
                    final int upperTemplateBound = sortedTemplateSizeList[i+1];
                    // Now we search to find an appropriate bucket
                    if(containerWidthDip >= lowerTemplateBound && containerWidthDip < upperTemplateBound) {
                        // We found our template bucket, let's use the lower bound of the two as our template
                        storedTemplateUrl = sizeToTemplateUrlMap.get(lowerTemplateBound);
                        break;
                    }
                }

                // If still none, then we default to the largest size
                if(storedTemplateUrl == null) {
                    storedTemplateUrl = sizeToTemplateUrlMap.get(sortedTemplateSizes.last());
                }
            } else if(sizeToTemplateUrlMap.size() == 1) {
                // Default to the only template url option in the region
                storedTemplateUrl = sizeToTemplateUrlMap.values().iterator().next();
            }
        }

        // At this point if the stored template is still no_template then this means we haven't been able to find any
        // potential template
        return storedTemplateUrl;
    }

    private void broadcastTemplate(String placementId, String url) {
        Logger.info("TemplateDataService", "9 - Sending Valid Template Data");
        final Intent intent = new Intent("com.lanvalor.sdk.action.TEMPLATE_DATA_RECEIVED");
        intent.putExtra("com.lanvalor.sdk.extra.PLACEMENT_ID", placementId);
        // The extra carries the fetched template content, despite the parameter name "url".
        intent.putExtra("com.lanvalor.sdk.extra.TEMPLATE_DATA", url);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

}
