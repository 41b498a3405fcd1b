// Stand-in for the Google Play Store's billing service, behind the Play Billing library's own
// BillingClient API (the library is the real one from the registry). It always answers unpaid:
// it lists the app's two subscriptions when asked for them, finds no purchase, and every purchase
// flow ends as cancelled by the user. Only a test's own call to setPurchaseForTest adds a
// purchase; no start, setting or app code calls it. Answers arrive on the main looper, as the
// store's do.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreBillingClient extends BillingClient {
    private static final String PACKAGE = "com.pelrivan.android.liveFlightTracker";
    private static final List<Purchase> sTestPurchases = new ArrayList<>();
    private static final List<WeakReference<StoreBillingClient>> sClients = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int connectionState = ConnectionState.DISCONNECTED;

    public StoreBillingClient(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        synchronized (sClients) {
            sClients.add(new WeakReference<>(this));
        }
    }

    /** Test hook: the store reports a paid purchase of productId to every client, as after a purchase. */
    @VisibleForTesting
    public static void setPurchaseForTest(String productId) {
        final Purchase purchase;
        try {
            purchase = new Purchase(new JSONObject()
                    .put("orderId", "GPA.0000-" + productId)
                    .put("packageName", PACKAGE)
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token-" + productId)
                    .put("acknowledged", true)
                    .put("autoRenewing", isSubscription(productId))
                    .toString(), "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        synchronized (sClients) {
            sTestPurchases.add(purchase);
            for (WeakReference<StoreBillingClient> ref : sClients) {
                final StoreBillingClient client = ref.get();
                if (client != null) {
                    client.handler.post(() -> client.listener.onPurchasesUpdated(
                            result(BillingResponseCode.OK), Collections.singletonList(purchase)));
                }
            }
        }
    }

    /** Test hook: forgets the purchases set by {@link #setPurchaseForTest}. */
    @VisibleForTesting
    public static void clearPurchasesForTest() {
        synchronized (sClients) {
            sTestPurchases.clear();
        }
    }

    private static boolean isSubscription(String productId) {
        return productId.startsWith("wcs_cf_");
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("store stand-in").build();
    }

    /** ProductDetails has only a package-private constructor from the store's JSON. */
    private static ProductDetails subscription(String id, String name, String description, String price,
            long micros, String period) throws Exception {
        JSONObject phase = new JSONObject().put("formattedPrice", price).put("priceAmountMicros", micros)
                .put("priceCurrencyCode", "USD").put("billingPeriod", period).put("billingCycleCount", 0)
                .put("recurrenceMode", 1);
        JSONObject offer = new JSONObject().put("basePlanId", id).put("offerIdToken", "offer-" + id)
                .put("pricingPhases", new JSONArray().put(phase)).put("offerTags", new JSONArray());
        JSONObject json = new JSONObject().put("productId", id).put("type", ProductType.SUBS)
                .put("title", name).put("name", name).put("description", description)
                .put("packageName", PACKAGE).put("subscriptionOfferDetails", new JSONArray().put(offer));
        Constructor<ProductDetails> constructor = ProductDetails.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(json.toString());
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        // Connected at once with OK in this stub, unlike the library, which binds to the Play
        // Store service and may report a setup error or a later disconnection.
        connectionState = ConnectionState.CONNECTED;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        // Answered from these two fixed products here, while the library asks Google Play for the
        // app's listing.
        List<ProductDetails> catalogue = new ArrayList<>();
        try {
            catalogue.add(subscription("wcs_cf_PelriVan_all_monthly", "Premium, monthly",
                    "No ads, more saved aircraft, airports and alerts", "$3.99", 3_990_000L, "P1M"));
            catalogue.add(subscription("wcs_cf_PelriVan_all_annual", "Premium, yearly",
                    "No ads, more saved aircraft, airports and alerts", "$39.99", 39_990_000L, "P1Y"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The params keep the products asked for behind the library's obfuscated accessors:
        // zza() is the product list, a product's zza() its id and zzb() its type.
        List<ProductDetails> asked = new ArrayList<>();
        for (Object o : params.zza()) {
            QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) o;
            for (ProductDetails details : catalogue) {
                if (details.getProductId().equals(product.zza()) && details.getProductType().equals(product.zzb())) {
                    asked.add(details);
                }
            }
        }
        handler.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK), asked));
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        synchronized (sClients) {
            // Only purchases from setPurchaseForTest are found, whatever the account owns, unlike
            // the library, which returns the user's purchases from Google Play.
            for (Purchase purchase : sTestPurchases) {
                if (isSubscription(purchase.getProducts().get(0)) == ProductType.SUBS.equals(productType)) {
                    found.add(purchase);
                }
            }
        }
        handler.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK), found));
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        // zza() is the product type asked for
        queryPurchasesAsync(params.zza(), l);
    }

    /** The user always backs out of the store's purchase sheet. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // USER_CANCELED at once, with no sheet shown; the library returns OK when the flow
        // launches and reports the outcome only to the PurchasesUpdatedListener.
        BillingResult canceled = result(BillingResponseCode.USER_CANCELED);
        handler.post(() -> listener.onPurchasesUpdated(canceled, null));
        return canceled;
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        handler.post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        // Always ITEM_NOT_OWNED with an empty token here, whereas the library passes back the
        // token of the purchase it consumed.
        handler.post(() -> l.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), ""));
    }

    // Not used by the app: answered as not supported.
    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    /**
     * This method and the ones after it never call their listener in this stub, whereas the
     * library answers each request, at least with an error code.
     */
    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener l) {
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
    }
}
