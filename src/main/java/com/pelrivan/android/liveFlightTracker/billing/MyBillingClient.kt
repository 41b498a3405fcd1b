/*
 * Construction emits the stored ad-free state and then starts the connection. A successful setup
 * fills skusWithDetails and queries purchases. Purchases also arrive through onPurchasesUpdated
 * after launchBillingFlowForSku. Both paths end in update, which recomputes purchases, saves the
 * state's ordinal and emits that state on adFreeState. skusWithDetails is a ConcurrentHashMap and
 * purchases is volatile, so readers on any thread see whole values.
 */
package com.pelrivan.android.liveFlightTracker.billing

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.vending.billing.StoreBillingClient
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's Play Billing client: one per process, built by the injection component. It connects
 * at once, loads the subscription products and the user's purchases, and keeps the ad-free state
 * (pref_ad_free_state, by ordinal) in step with them.
 */
class MyBillingClient(val context: Context) : PurchasesUpdatedListener, BillingClientStateListener {

    // The Play Store's billing service is not on this device: the store side is the stand-in in
    // stubs/, behind the library's own BillingClient API.
    val billingClient: BillingClient = StoreBillingClient(context, this)

    /** Product details by product id, as the store answered them. */
    val skusWithDetails: MutableMap<String, ProductDetails> = ConcurrentHashMap()

    /** The user's paid purchases, in-app and subscriptions, as last queried or updated. */
    @Volatile var purchases: Set<Purchase> = emptySet()
        /**
         * Only update assigns it, and always with purchased items only.
         */
        private set

    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    // Replays the last three states: the stored one is emitted first, then one state after each
    // purchase query (in-app, then subscriptions). A collector that drops the first two thus sees
    // the newest state once the purchases were queried, and every change after it.
    private val adFreeStateFlow =
        MutableSharedFlow<AdFreeState>(replay = 3, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Exposed as a plain Flow so that collectors cannot emit; a new collector first receives up to
     * the three replayed states.
     */
    val adFreeState: Flow<AdFreeState> = adFreeStateFlow

    init {
        // tryEmit cannot fail here, because with DROP_OLDEST a full buffer drops its oldest value
        // instead of suspending.
        adFreeStateFlow.tryEmit(storedAdFreeState())
        // Started after the first emit, so the stored state is always the oldest replayed value,
        // however quickly setup answers.
        billingClient.startConnection(this)
    }

    /**
     * A missing pref reads as 0 and gives NOT_AD_FREE; an out-of-range ordinal, e.g. 7, falls back
     * to NOT_AD_FREE as well.
     */
    private fun storedAdFreeState() =
        AdFreeState.entries.getOrElse(prefs.getInt("pref_ad_free_state", 0)) { AdFreeState.NOT_AD_FREE }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // After a failed setup nothing is loaded, and the stored state remains the latest one
        // emitted.
        if (billingResult.responseCode != BillingResponseCode.OK) return
        queryProductDetails()
        queryPurchases()
    }

    // The next start connects again.
    override fun onBillingServiceDisconnected() = Unit

    private fun queryProductDetails() {
        // One SUBS product per id in SUBSCRIPTIONS, so both plans are asked for in a single
        // request.
        val products = SUBSCRIPTIONS.map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(ProductType.SUBS).build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, list ->
            // Details are stored only on OK; a later entry with the same id replaces an earlier one.
            if (billingResult.responseCode == BillingResponseCode.OK) {
                list.forEach { skusWithDetails[it.productId] = it }
            }
        }
    }

    /** The subscription products, by product id. */
    fun getSubSkusWithDetails(): Map<String, ProductDetails> =
        skusWithDetails.filterValues { it.productType == ProductType.SUBS }

    /** Queries the in-app purchases, then the subscriptions; each answer updates the state. */
    fun queryPurchases() {
        // One set is shared by both callbacks, so the second update sees the in-app purchases plus
        // the subscriptions, not the subscriptions alone.
        val listOfPurchases = HashSet<Purchase>()
        billingClient.queryPurchasesAsync(ProductType.INAPP) { _, inApp ->
            listOfPurchases.addAll(inApp)
            update(listOfPurchases)
            // The subscription query starts only inside the in-app callback; this is why exactly
            // two states follow the stored one in the replay.
            billingClient.queryPurchasesAsync(ProductType.SUBS) { _, subs ->
                listOfPurchases.addAll(subs)
                update(listOfPurchases)
            }
        }
    }

    /** Starts the store's purchase flow for a product; null when the product is not loaded. */
    fun launchBillingFlowForSku(activity: Activity, sku: String): BillingResult? {
        // Only products already loaded by queryProductDetails can be bought, so a call made before
        // setup finishes returns null.
        val details = skusWithDetails[sku] ?: return null
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Uses the first offer's token when the product has subscription offers; without offers no
        // token is set.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        return billingClient.launchBillingFlow(activity, params)
    }

    // A cancelled or failed flow leaves the purchases as they were.
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && list != null) {
            // Adds the new purchases to the known ones; update then keeps only those that are
            // PURCHASED.
            update(purchases + list)
        }
    }

    /**
     * A paid subscription makes the app ad-free; so does a one-time purchase, and the one-time
     * state migrated from the old settings switch stays.
     */
    private fun update(found: Collection<Purchase>) {
        // A pending purchase, for example, is left out of both purchases and the state.
        val paid = found.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        purchases = paid.toSet()
        val state = when {
            // Example: a purchase listing either SUBSCRIPTIONS id gives AD_FREE_SUBSCRIPTION; a
            // purchase of any other product gives AD_FREE_ONETIME; with no purchases, a stored
            // AD_FREE_ONETIME stays and a stored AD_FREE_SUBSCRIPTION becomes NOT_AD_FREE.
            paid.any { purchase -> purchase.products.any { it in SUBSCRIPTIONS } } -> AdFreeState.AD_FREE_SUBSCRIPTION
            paid.isNotEmpty() || storedAdFreeState() == AdFreeState.AD_FREE_ONETIME -> AdFreeState.AD_FREE_ONETIME
            else -> AdFreeState.NOT_AD_FREE
        }
        // Saved before the emit, so a collector that calls storedAdFreeState on the new state
        // already reads it back.
        prefs.edit().putInt("pref_ad_free_state", state.ordinal).apply()
        adFreeStateFlow.tryEmit(state)
    }

    companion object {
        /**
         * update checks these ids to tell subscriptions from one-time purchases, and
         * queryProductDetails requests them as SUBS products.
         */
        val SUBSCRIPTIONS = listOf("wcs_cf_PelriVan_all_monthly", "wcs_cf_PelriVan_all_annual")
    }
}
