/*
 * Opens SettingsActivity through Robolectric and clicks its preferences by key, then checks the
 * intent each click starts, the value written to App.sPrefs or the dialog shown. open() builds the
 * activity and drains the main looper so the fragment's preferences exist. click() finds a
 * preference in the fragment under R.id.settings_container, clicks it and drains the looper again,
 * so posted work has run before the test reads the result. Purchases set through
 * StoreBillingClient are cleared after every test, so each test starts with no purchase.
 */
package com.pelrivan.android.liveFlightTracker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.android.vending.billing.StoreBillingClient;
import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.AirportDelaysActivity;
import com.pelrivan.android.liveFlightTracker.activities.MainActivity;
import com.pelrivan.android.liveFlightTracker.activities.SettingsActivity;
import com.pelrivan.android.liveFlightTracker.fragments.SearchPagerFragment;
import com.pelrivan.android.liveFlightTracker.fragments.SettingsFragment;
import com.pelrivan.android.liveFlightTracker.util.PelriVanURL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen as the main screen's drawer opens it: each preference with behaviour does
 * what its code says.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The Robolectric application for the current test, used to build intents, read strings and
     * read started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetPurchases() {
        // Runs after every test so a purchase set by one test never shows up in the next test's
        // subscription summary.
        StoreBillingClient.clearPurchasesForTest();
    }

    private ActivityController<SettingsActivity> open() {
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
        // Idling the main looper after setup() lets pending fragment work finish, so
        // findPreference sees the inflated preferences.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static SettingsFragment fragment(SettingsActivity activity) {
        // The fragment is looked up by its container id; the cast fails if a different fragment
        // sits there.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static Preference click(SettingsActivity activity, String key) {
        Preference preference = fragment(activity).findPreference(key);
        // A missing key fails with the key as the message, instead of as a NullPointerException on
        // the click.
        assertNotNull(key, preference);
        preference.performClick();
        // Click handlers may post work, and idling afterwards lets started activities and dialogs
        // be observed.
        shadowOf(Looper.getMainLooper()).idle();
        return preference;
    }

    @Test
    public void opensWithItsPreferencesAndTheUserId() {
        // Stored before opening so the summary checked below can show it.
        App.sPrefs.edit().putInt("userid", 4242).commit();
        try (ActivityController<SettingsActivity> controller = open()) {
            SettingsFragment fragment = fragment(controller.get());
            for (String key : new String[] {"pref_show_airport_airspace_maps", "pref_fahrenheit", "pref_licenses",
                    "pref_about", "pref_faq", "pref_manage_subscription", "pref_notifications", "pref_logs", "user_id"}) {
                assertNotNull(key, fragment.findPreference(key));
            }
            // The stored int 4242 shows as its decimal string.
            assertEquals("4242", fragment.findPreference("user_id").getSummary().toString());
            // notifications are on, so the entry that leads to turning them on stays hidden
            assertFalse(fragment.findPreference("pref_notifications").isVisible());
        }
    }

    @Test
    public void aboutFaqAndLicencesOpenTheirPages() {
        try (ActivityController<SettingsActivity> controller = open()) {
            SettingsActivity activity = controller.get();
            click(activity, "pref_about");
            // Each click's intent is taken off the activity's started queue in order, so the three
            // reads below match the three clicks.
            Intent about = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, about.getAction());
            assertEquals(PelriVanURL.ABOUT.toString(), about.getDataString());

            click(activity, "pref_faq");
            assertEquals(PelriVanURL.FAQ.toString(), shadowOf(activity).getNextStartedActivity().getDataString());

            click(activity, "pref_licenses");
            // The licences entry opens a library activity by component, not a web page.
            assertEquals(OssLicensesMenuActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutShowsTheAppVersion() {
        try (ActivityController<SettingsActivity> controller = open()) {
            Preference about = fragment(controller.get()).findPreference("pref_about");
            // The version summary is set some time after setup, so the test polls until it is
            // present rather than reading it at once.
            Waits.until("the version", () -> about.getSummary() != null);
            assertEquals(app.getString(R.string.versionName), about.getSummary().toString());
        }
    }

    @Test
    public void startScreenChosenHereIsWhereTheMainScreenOpens() {
        try (ActivityController<SettingsActivity> controller = open()) {
            click(controller.get(), "pref_start_screen");
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // performItemClick gets a null view, position 3 and id 3; the idle afterwards lets the
            // dialog's click handling finish before the settings screen closes.
            dialog.getListView().performItemClick(null, 3, 3); // Delays
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fresh MainActivity, built with no intent, reads the saved start screen and launches
        // the delays activity on top of itself.
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            assertEquals(AirportDelaysActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // the main screen under the delays is not left empty
            assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchPagerFragment);
        }
    }

    @Test
    public void fahrenheitSwitchIsStoredForTheOtherScreens() {
        try (ActivityController<SettingsActivity> controller = open()) {
            // The false default counts an absent key as off, so this check also holds when the
            // preference was never written.
            assertFalse(App.sPrefs.getBoolean("pref_fahrenheit", false));
            click(controller.get(), "pref_fahrenheit");
            // One click on the switch both toggles it and stores it, so the value is already true
            // right after the click.
            assertTrue(App.sPrefs.getBoolean("pref_fahrenheit", false));
        }
    }

    @Test
    public void manageSubscriptionOpensTheStoresSubscriptionsPage() {
        try (ActivityController<SettingsActivity> controller = open()) {
            SettingsActivity activity = controller.get();
            Preference preference = click(activity, "pref_manage_subscription");
            // With no purchase the summary stays the generic text, and the page opened carries no
            // product or package parameters.
            assertEquals(app.getString(R.string.pref_summary_manage_subscription), preference.getSummary().toString());
            assertEquals("https://play.google.com/store/account/subscriptions",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void manageSubscriptionNamesATestSetSubscription() throws Exception {
        // The monthly purchase is set before any activity opens.
        StoreBillingClient.setPurchaseForTest("wcs_cf_PelriVan_all_monthly");
        try (ActivityController<SettingsActivity> first = open()) {
            // This first screen is opened only to wait until its billing client has loaded the
            // purchase, and it is closed before the real check.
            Waits.until(() -> !first.get().billingClient.getPurchases().isEmpty());
        }
        // the settings read the purchases when they open
        try (ActivityController<SettingsActivity> controller = open()) {
            SettingsActivity activity = controller.get();
            Preference preference = click(activity, "pref_manage_subscription");
            // With the purchase loaded, the summary names the monthly product and the opened URL
            // adds the product id and the app's package as query parameters.
            assertEquals(app.getString(R.string.text_billing_product_monthly), preference.getSummary().toString());
            assertEquals("https://play.google.com/store/account/subscriptions?sku=wcs_cf_PelriVan_all_monthly"
                            + "&package=com.pelrivan.android.liveFlightTracker",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void blockedNotificationsShowTheEntryToTheAppsSystemSettings() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Blocking notifications reverses the default that the first test checks, so the entry
        // must now be visible.
        shadowOf(notifications).setNotificationsEnabled(false);
        try (ActivityController<SettingsActivity> controller = open()) {
            SettingsActivity activity = controller.get();
            assertTrue(fragment(activity).findPreference("pref_notifications").isVisible());
            click(activity, "pref_notifications");
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
            // The data is a package URI naming this app, so the system opens this app's own
            // details page.
            assertEquals("package:com.pelrivan.android.liveFlightTracker", intent.getDataString());
        }
    }

    @Test
    public void shareLogsOffersTheLogFileToTheShareSheet() throws Exception {
        try (ActivityController<SettingsActivity> controller = open()) {
            SettingsActivity activity = controller.get();
            // A line is written first so the log file exists and has content to share.
            activity.logger.writeLog("test", "a line to share");
            click(activity, "pref_logs");
            // The test waits for the chooser to start rather than reading the started queue at
            // once.
            Intent started = Waits.nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, started.getAction());
            // The chooser wraps the real SEND intent in EXTRA_INTENT; its stream is checked to be
            // a content URI under the app's file-provider authority.
            Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals("com.pelrivan.android.liveFlightTracker.fileprovider", uri.getAuthority());
        }
    }
}
