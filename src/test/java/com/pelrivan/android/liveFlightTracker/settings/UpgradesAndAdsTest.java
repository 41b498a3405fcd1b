/*
 * Opens SettingsActivity to get a running MyBillingClient, then shows
 * AvailableUpgradesDialogFragment over it or, in the second test, adds an AdViewLayout to the
 * settings container. Both tests wait for the billing client's asynchronous results before
 * asserting. Both read the ad-free state as the AdFreeState ordinal stored under
 * pref_ad_free_state in App.sPrefs. Purchases set through StoreBillingClient are cleared after
 * every test, so one test's ad state does not carry into the next.
 */
package com.pelrivan.android.liveFlightTracker.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.vending.billing.StoreBillingClient;
import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.Waits;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.activities.SettingsActivity;
import com.pelrivan.android.liveFlightTracker.billing.AdFreeState;
import com.pelrivan.android.liveFlightTracker.billing.AvailableUpgradesDialogFragment;
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient;
import com.pelrivan.android.liveFlightTracker.widgets.AdViewLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The upgrade dialog over the store stand-in, and the ad view's ad-free state.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradesAndAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetPurchases() {
        StoreBillingClient.clearPurchasesForTest();
    }

    private ActivityController<SettingsActivity> open() {
        // Unlike the settings test, this open() does not idle the looper; each test waits on its
        // own condition instead.
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup();
    }

    private static String text(View row, int id) {
        // Reads one TextView of an adapter row by id, for the row text built below.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeDialogListsTheProductsAndAPurchaseStaysUnpaid() throws Exception {
        try (ActivityController<SettingsActivity> controller = open()) {
            SettingsActivity activity = controller.get();
            MyBillingClient billing = activity.billingClient;
            // Waits until two subscription products have their details, which matches the two rows
            // asserted below.
            Waits.until(() -> billing.getSubSkusWithDetails().size() == 2);

            AvailableUpgradesDialogFragment fragment = new AvailableUpgradesDialogFragment();
            fragment.show(activity.getSupportFragmentManager(), "upgrades");
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog exists only once the show transaction has run, which is why requireDialog
            // comes after the idle.
            AlertDialog dialog = (AlertDialog) fragment.requireDialog();
            assertTrue(dialog.isShowing());
            ListAdapter adapter = dialog.getListView().getAdapter();
            assertEquals(2, adapter.getCount());
            ViewGroup parent = dialog.getListView();
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is built fresh with no recycled view and joined as title|price|period,
                // so a monthly row yields a line with "$3.99|" followed by the month string.
                View row = adapter.getView(i, null, parent);
                rows.append(text(row, R.id.title)).append('|').append(text(row, R.id.price)).append('|')
                        .append(text(row, R.id.period)).append('\n');
            }
            assertTrue(rows.toString(), rows.toString().contains("$3.99|" + app.getString(R.string.month)));
            assertTrue(rows.toString(), rows.toString().contains("$39.99|" + app.getString(R.string.year)));

            // choosing a product starts the store's purchase flow, which the stand-in cancels
            dialog.getListView().performItemClick(adapter.getView(0, null, parent), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // After the cancelled flow there is still no purchase and the stored state is the
            // NOT_AD_FREE ordinal; the -1 default makes a missing value fail this check.
            assertTrue(billing.getPurchases().isEmpty());
            assertEquals(AdFreeState.NOT_AD_FREE.ordinal(), App.sPrefs.getInt("pref_ad_free_state", -1));
        }
    }

    @Test
    public void adsShowUntilATestSetPurchaseMakesTheAppAdFree() throws Exception {
        try (ActivityController<SettingsActivity> controller = open()) {
            SettingsActivity activity = controller.get();
            // The ad view is built from an empty attribute set and added to the settings
            // container, so it sits in the activity's live view hierarchy.
            AdViewLayout ad = new AdViewLayout(activity, Robolectric.buildAttributeSet().build());
            // Starting INVISIBLE means the first wait proves that the view itself turned visible
            // while there was no purchase.
            ad.setVisibility(View.INVISIBLE);
            ((ViewGroup) activity.findViewById(R.id.settings_container)).addView(ad);
            Waits.until(() -> ad.getVisibility() == View.VISIBLE);

            // The annual purchase is set while the ad is showing; the wait below needs the view to
            // hide itself and the stored state to become the subscription ordinal.
            StoreBillingClient.setPurchaseForTest("wcs_cf_PelriVan_all_annual");
            Waits.until(() -> ad.getVisibility() == View.GONE);
            assertEquals(AdFreeState.AD_FREE_SUBSCRIPTION.ordinal(), App.sPrefs.getInt("pref_ad_free_state", -1));
        }
    }
}
