// Stand-in for Google Play Billing (not served here): a store that answers unpaid. It connects, the user owns
// nothing and it knows no product; only a test's own call adds a product or lets the next purchase flow complete.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean nextPurchaseCompletes = false;

    /** Tests only: the store sells this product at this price (freeTrialPeriod: "" or e.g. "P3D", subscriptions only). */
    public static void addTestProduct(String productId, String productType, String formattedPrice, String freeTrialPeriod) {
        products.put(productId, new ProductDetails(productId, productType, formattedPrice, freeTrialPeriod));
    }

    /** Tests only: the next purchase flow completes with a purchase. */
    public static void allowNextPurchase() {
        nextPurchaseCompletes = true;
    }

    /** Tests only: back to an empty store. */
    public static void resetTestStore() {
        products.clear();
        owned.clear();
        nextPurchaseCompletes = false;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            // Does nothing here; in Play Billing this enables pending purchases, and build() there
            // refuses a client without it.
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds on the next main-looper turn, and onBillingServiceDisconnected is
        // never called, unlike a real connection, which can drop.
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /**
     * Empty here, so calls made after it still answer as if connected.
     */
    public void endConnection() {
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : owned)
            if (products.get(purchase.getProducts().get(0)).productType.equals(params.productType)) result.add(purchase);
        handler.post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), result));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> result = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = products.get(product.productId);
            if (details != null && details.productType.equals(product.productType)) result.add(details);
        }
        handler.post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), result));
    }

    /**
     * No purchase screen is shown. The call returns OK, and the listener hears a purchase on the
     * next main-looper turn only if allowNextPurchase was called, otherwise USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        if (!products.containsKey(productId)) return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE);
        if (nextPurchaseCompletes) {
            nextPurchaseCompletes = false;
            Purchase purchase = new Purchase(productId, "token-" + (owned.size() + 1));
            owned.add(purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases));
        } else {
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned)
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
}
