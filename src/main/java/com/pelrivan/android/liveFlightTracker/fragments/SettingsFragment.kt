/*
 * Shows the app's settings screen. It loads the preference XML and registers itself as the change
 * listener for two keys and the click listener for six. onPreferenceClick dispatches on the key to
 * open the licences screen, web pages, the store's subscription page, the app's system details, or
 * a log share. While the screen is built, a coroutine reads the first purchase from billingClient,
 * turns its first product id into the subscription summary and logs the purchase fields.
 * billingClient and logger must be set before onCreatePreferences runs, because both the purchase
 * coroutine and the click handler use them.
 */
package com.pelrivan.android.liveFlightTracker.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient
import com.pelrivan.android.liveFlightTracker.persistent.User
import com.pelrivan.android.liveFlightTracker.util.PelriVanURL
import com.google.android.gms.oss.licenses.v2.OssLicensesMenuActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Timer

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(), Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * Read by the purchase coroutine and by the manage-subscription click.
     */
    lateinit var billingClient: MyBillingClient
    lateinit var logger: PersistentLogger

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_settings)

        listOf("pref_show_airport_airspace_maps", "pref_fahrenheit").forEach {
            // return@forEach moves on to the next key, so a key missing from the XML is skipped
            // rather than ending the loop.
            val preference = findPreference<Preference>(it) ?: return@forEach
            preference.onPreferenceChangeListener = this
        }

        listOf(
            "pref_licenses",
            "pref_about",
            "pref_faq",
            "pref_manage_subscription",
            "pref_notifications",
            "pref_logs"
        ).forEach {
            val preference = findPreference<Preference>(it) ?: return@forEach
            preference.onPreferenceClickListener = this
        }

        // The code here only ever makes this entry visible and never hides it, so its default
        // visibility comes from the XML.
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            findPreference<Preference>("pref_notifications")?.isVisible = true
        }

        // This runs in the activity's lifecycleScope, not the fragment's, so the coroutine is tied
        // to the activity and can outlive this fragment.
        requireActivity().lifecycleScope.launch {
            // Only the first purchase counts; with none, the summary stays as in the XML and
            // nothing is logged.
            val purchase = billingClient.purchases.firstOrNull() ?: return@launch

            findPreference<Preference>("pref_manage_subscription")?.apply {
                // Only the first product id decides the summary text, and any id other than the
                // two listed gets the generic "unknown" string.
                summary = requireContext().getString(
                    when (purchase.products.first()) {
                        "wcs_cf_PelriVan_all_monthly" -> {
                            R.string.text_billing_product_monthly
                        }

                        "wcs_cf_PelriVan_all_annual" -> {
                            R.string.text_billing_product_annual
                        }

                        else -> {
                            R.string.text_billing_product_unknown
                        }
                    }
                )
            }

            // The JSON is built inside the lambda handed to logger.debug.
            logger.debug {
                buildJsonObject {
                    put("event", "purchase_data")

                    put("order_id", purchase.orderId)
                    put("is_acknowledged", purchase.isAcknowledged)
                    put("is_auto_renewing", purchase.isAutoRenewing)
                    put("products", JsonArray(purchase.products.map { JsonPrimitive(it) }))
                    put("state", purchase.purchaseState)
                    put("package_name", purchase.packageName)
                }
            }
        }

        findPreference<Preference>("user_id")?.apply {
            // The numeric user id is shown as plain text.
            summary = User.retrieve().mUserId.toString()
        }

        // The version under About: DelayRefreshTask (id 1) shows it once, from a timer.
        Timer().schedule(DelayRefreshTask(this, 1), 0L)
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // With no attached activity, false reports the click as not handled.
        val activity = activity ?: return false

        when (preference.key) {
            "pref_licenses" -> {
                startActivity(
                    Intent(
                        activity,
                        OssLicensesMenuActivity::class.java
                    ), null
                )
            }

            "pref_about" -> {
                val intent = Intent(Intent.ACTION_VIEW, PelriVanURL.ABOUT.toString().toUri())
                startActivity(intent, null)
            }

            "pref_faq" -> {
                val intent = Intent(Intent.ACTION_VIEW, PelriVanURL.FAQ.toString().toUri())
                startActivity(intent, null)
            }

            "pref_manage_subscription" -> {
                // Falls to null when there is no purchase or the purchase lists no product, and
                // then the general subscriptions page opens instead.
                val subscription = billingClient.purchases.firstOrNull()?.products?.firstOrNull()

                val uri =
                    if (subscription == null) {
                        "https://play.google.com/store/account/subscriptions".toUri()
                    } else {
                        "https://play.google.com/store/account/subscriptions?sku=$subscription&package=com.pelrivan.android.liveFlightTracker".toUri()
                    }

                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent, null)
            }

            "pref_notifications" -> {
                // Opens this app's page in system settings, where notifications can be turned back
                // on.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    "package:com.pelrivan.android.liveFlightTracker".toUri())
                startActivity(intent, null)
            }

            "pref_logs" -> {
                // shareLogs runs in a coroutine tied to the fragment's own lifecycle, unlike the
                // purchase coroutine above.
                lifecycle.coroutineScope.launch {
                    logger.shareLogs(requireActivity())
                }
            }
        }

        // true is returned for every key, including keys with no branch above.
        return true
    }

    // Every change is accepted as is
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean = true

    // Shows the app's version under the About entry; DelayRefreshTask (id 1) runs it on the main
    // thread.
    fun getVersion() {
        // The call comes from a timer, so the fragment may already be detached; a null context
        // makes it return without change.
        val context = context ?: return
        findPreference<Preference>("pref_about")?.summary = context.getString(R.string.versionName)
    }

}
