/*
 * Runs one-time SDK setup on the IntentService worker thread and then announces completion with a
 * broadcast. start() queues the work, and onHandleIntent returns early if SdkConfig already
 * reports initialization. Otherwise it re-encodes the stored config, parses the app's manifest
 * meta-data, and calls SdkInitializer.initialize, in that order. Listeners learn that setup
 * finished by registering with the filter from getIntentFilter, which matches the action the
 * broadcast uses.
 */
package com.lanvalor.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class InitializationService extends IntentService {

    private static final String logTag = InitializationService.class.getSimpleName();
    private static final String actionName = "com.lanvalor.sdk.ACTION." + InitializationService.class.getSimpleName();


    public InitializationService() {
        super(InitializationService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A repeated start after setup has finished does nothing, so no second broadcast is sent.
        if (SdkConfig.isInitialized())
            return;
        storeConfig();
        loadMetadata();
        SdkInitializer.initialize(getApplicationContext());
        // The broadcast goes out only after initialize returns, so receivers can rely on setup
        // having run.
        Intent action = new Intent(actionName);
        getApplicationContext().sendBroadcast(action);
    }

    private void loadMetadata() {
        // Both failures are only logged, so initialization still goes ahead without the meta-data.
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(
                    getApplicationContext().getPackageName(),
                    PackageManager.GET_META_DATA
            );
            MetadataParser.parse(applicationInfo.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(logTag, "NameNotFoundException, parsing metadata");
        } catch (NullPointerException e) {
            Logger.error(logTag, "NullPointerException, parsing metadata");
        }
    }

    private void storeConfig() {
        // Encodes the current config and stores it back.
        SdkConfig.setConfig(ConfigEncoder.encode(SdkConfig.getConfig()));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InitializationService.class);
        context.startService(intent);
    }

    /**
     * Uses the same action string as the broadcast, so receivers registered with this filter get
     * the completion notice.
     */
    public static IntentFilter getIntentFilter() {
        return new IntentFilter(actionName);
    }

}
