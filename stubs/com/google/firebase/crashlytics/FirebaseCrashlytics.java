// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics, which
// cannot start without the build ID its Gradle plugin writes): only the members the app calls;
// it collects and sends no report.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * In memory only, so it is true again at each launch; Crashlytics persists this setting.
     */
    private boolean collectionEnabled = true;

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    public void deleteUnsentReports() {}

    public void setCustomKey(String key, String value) {}

    public void setUserId(String identifier) {}

    public void log(String message) {}

    public void recordException(Throwable throwable) {}
}
