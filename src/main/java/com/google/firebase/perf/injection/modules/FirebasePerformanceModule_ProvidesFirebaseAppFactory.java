/*
 * Supplies one dependency per instance, with the constructor's classId choosing which branch get()
 * runs. Ids 0, 2, 3 and 6 return objects held in fields of the module cast to Dispatcher; ids 1, 4
 * and 5 return the result of a getInstance call; any other id treats the module as the singleton
 * component and builds a new privacy handler from its application context. The module's runtime
 * type must therefore match classId, and every default-branch call creates a handler and registers
 * another receiver.
 */
package com.google.firebase.perf.injection.modules;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.ContextCompat$Api26Impl;
import androidx.core.content.ContextCompat$Api33Impl;

import com.pelrivan.android.liveFlightTracker.DaggerApp_HiltComponents_SingletonC$SingletonCImpl;
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandler;
import com.google.android.gms.internal.ads.zzfm;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK;

import javax.inject.Provider;

import jonathanfinerty.once.Once;

import okhttp3.Dispatcher;

public final class FirebasePerformanceModule_ProvidesFirebaseAppFactory implements Provider {
    /**
     * Values outside 0 to 6 are not rejected; they fall to the default branch.
     */
    public final /* synthetic */ int classId;
    /**
     * Held untyped, so a module of the wrong type for classId only fails when get() casts it, with
     * a ClassCastException.
     */
    public final Object module;

    public FirebasePerformanceModule_ProvidesFirebaseAppFactory(Object module, int classId) {
        this.classId = classId;
        this.module = module;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        switch (this.classId) {
            case 0:
                FirebaseApp provided = (FirebaseApp) ((Dispatcher) this.module).executorService;
                Once.checkNotNull$1(provided);
                return provided;
            case 1:
                // No caching happens here; ids 1, 4 and 5 call getInstance again on each get().
                ConfigResolver provided2 = ConfigResolver.getInstance();
                Once.checkNotNull$1(provided2);
                return provided2;
            case 2:
                FirebaseInstallationsApi provided3 = (FirebaseInstallationsApi) ((Dispatcher) this.module).readyAsyncCalls;
                Once.checkNotNull$1(provided3);
                return provided3;
            case 3:
                com.google.firebase.inject.Provider provided4 = (com.google.firebase.inject.Provider) ((Dispatcher) this.module).runningAsyncCalls;
                Once.checkNotNull$1(provided4);
                return provided4;
            case 4:
                RemoteConfigManager provided5 = RemoteConfigManager.getInstance();
                Once.checkNotNull$1(provided5);
                return provided5;
            case 5:
                SessionManager provided6 = SessionManager.getInstance();
                Once.checkNotNull$1(provided6);
                return provided6;
            case 6:
                com.google.firebase.inject.Provider provided7 = (com.google.firebase.inject.Provider) ((Dispatcher) this.module).runningSyncCalls;
                Once.checkNotNull$1(provided7);
                return provided7;
            default:
                // A null context is turned into an explicit NullPointerException rather than
                // reaching the handler setup below.
                Context context = ((DaggerApp_HiltComponents_SingletonC$SingletonCImpl) this.module).applicationContextModule.a_2;
                if (context == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                PrivacyHandler privacyHandler = new PrivacyHandler();
                privacyHandler.appContext = context;
                // This is a static field, so building a new handler resets the flag for every
                // existing PrivacyHandler as well.
                PrivacyHandler.isAdsInitialized = false;
                privacyHandler.otPublishersHeadlessSDK = new OTPublishersHeadlessSDK(context);
                // The receiver is given the new handler and stored on it before registration, so
                // the handler holds the same object the context registers.
                zzfm broadcastReceiver = new zzfm(privacyHandler, 5);
                privacyHandler.otConsentUpdatedBroadCastReceiver = broadcastReceiver;
                Context context2 = privacyHandler.appContext;
                IntentFilter intentFilter = new IntentFilter("OTConsentUpdated");
                // Register the consent-update receiver as not exported (flag 4)
                int sdkInt = Build.VERSION.SDK_INT;
                // Version order matters: API 33 and above, then 26 and above, pass flag 4 through
                // compat paths, while older versions omit it and pass the permission from
                // obtainAndCheckReceiverPermission as the broadcast permission.
                if (sdkInt >= 33) {
                    ContextCompat$Api33Impl.registerReceiver(context2, broadcastReceiver, intentFilter, null, null, 4);
                } else if (sdkInt >= 26) {
                    ContextCompat$Api26Impl.registerReceiver(context2, broadcastReceiver, intentFilter, null, null, 4);
                } else {
                    context2.registerReceiver(broadcastReceiver, intentFilter, ContextCompat.obtainAndCheckReceiverPermission(context2), null);
                }
                // Parameters come from a builder with no options set, giving the builder's
                // defaults.
                privacyHandler.sdkParams = OTSdkParams.SdkParamsBuilder.newInstance().build();
                return privacyHandler;
        }
    }
}
