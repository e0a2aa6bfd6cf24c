/*
 * Talks to Play Billing in two flows. startIAPCheck connects and, if asked, reads both
 * owned-purchase lists and stores whether a known product is owned under the preference key
 * "purchased". It then reads the lifetime and weekly prices into SplashScreen's static fields and
 * calls back the activity. handlePurchaseEventForBoth opens its own connection, looks up the
 * chosen product and launches the purchase sheet, and its listener acknowledges and records
 * completed purchases. Both flows share queryProduct, which turns a failed or empty lookup into
 * null.
 */
package com.renrolin.mytouch;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.ump.ConsentInformation;

import java.util.Collections;
import java.util.List;

// The purchase check (which product the user owns, and the prices) and the purchase flow, through Play Billing
public class IAPCheck {

    /**
     * Must be implemented by the activity passed to startIAPCheck, because the end step casts that
     * activity to this type and the cast fails otherwise.
     */
    public interface IAPCheckCallback {
        void onIAPCheckEnd();
    }

    private static final String TAG = "IAPCheck";
    private static final String LIFETIME_ID = "com.renrolin.mytouch.removeads";
    private static final String WEEKLY_ID = "com.renrolin.mytouch.weekly";
    /**
     * If this is true when the check ends, isSplashComplete is set to true. Neither flag is reset
     * in this class.
     */
    public static boolean isFromSplash = false;
    public static boolean isSplashComplete = false;
    public static ConsentInformation consentInformation;

    /**
     * Receives one product's details, or null when the lookup failed or returned nothing.
     */
    private interface DetailsCallback {
        void onDetails(ProductDetails details);
    }

    // Asks which product the user owns (when checkPurchases), reads both prices, then ends exactly once
    public static void startIAPCheck(Activity activity, boolean checkPurchases) {
        // Initialised before the purchase flag may be written in the ownership step.
        PreferenceManager.init(activity.getApplicationContext());
        // A one-element array lets the lambdas change the flag. The guard stops a later disconnect
        // from calling the activity a second time after a setup failure or after the prices were
        // read.
        boolean[] ended = {false};
        Runnable end = () -> {
            if (ended[0]) return;
            ended[0] = true;
            if (isFromSplash) isSplashComplete = true;
            ((IAPCheckCallback) activity).onIAPCheckEnd();
        };
        // The purchase listener is empty because this client only queries and never launches a
        // purchase flow.
        BillingClient client = BillingClient.newBuilder(activity).setListener((result, purchases) -> { }).enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On a setup failure the check ends at once, and the stored flag and the prices
                // keep their earlier values.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    end.run();
                    return;
                }
                // The two price lookups run in sequence: the weekly lookup starts inside the
                // lifetime callback, and the connection is closed and the check ended only after
                // both have answered. A null lifetime result leaves inAppCurrency unchanged.
                Runnable readPrices = () -> queryProduct(client, LIFETIME_ID, BillingClient.ProductType.INAPP, lifetime -> {
                    if (lifetime != null) SplashScreen.inAppCurrency = lifetime.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    queryProduct(client, WEEKLY_ID, BillingClient.ProductType.SUBS, weekly -> {
                        if (weekly != null) {
                            SplashScreen.weeklyTrialPeriod = "";
                            // Each pricing phase of the first offer is sorted by its micros
                            // amount. A free phase (0 micros) gives the trial period, and a paid
                            // phase sets the weekly price, with the last paid phase winning.
                            // Example: phases (0 micros, "P3D") and (1990000 micros, "$1.99") give
                            // trial "P3D" and price "$1.99". With no free phase the trial stays
                            // cleared.
                            for (ProductDetails.PricingPhase phase : weekly.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()) {
                                if (phase.getPriceAmountMicros() == 0) SplashScreen.weeklyTrialPeriod = phase.getBillingPeriod();
                                else SplashScreen.subscribeWeeklyCurrency = phase.getFormattedPrice();
                            }
                        }
                        // The connection is closed before end.run, and only on this path, after
                        // both lookups have answered.
                        client.endConnection();
                        end.run();
                    });
                });
                // Without checkPurchases the stored flag is left as it is and only the prices are
                // read.
                if (!checkPurchases) {
                    readPrices.run();
                    return;
                }
                // The subscription query is nested in the in-app callback so that both lists are
                // in hand together. If either query fails, the check ends with the flag unchanged
                // and no prices read.
                client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), (inAppResult, inApp) ->
                        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), (subsResult, subs) -> {
                            if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK || subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                end.run();
                                return;
                            }
                            // Owning either product in either list sets the flag. Two successful
                            // queries with no matching purchase clear it, so a purchase the store
                            // no longer returns is cleared at the next check.
                            PreferenceManager.putBoolean("purchased", owns(inApp) || owns(subs));
                            readPrices.run();
                        }));
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect also ends the check. If the check has already ended, the guard
                // ignores it.
                end.run();
            }
        });
    }

    /**
     * Returns true only for a purchase in the PURCHASED state that names one of the two known
     * product ids. Pending purchases and other products do not count, and an empty list gives
     * false.
     */
    private static boolean owns(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && (purchase.getProducts().contains(LIFETIME_ID) || purchase.getProducts().contains(WEEKLY_ID)))
                return true;
        }
        return false;
    }

    /**
     * Asks for exactly one product, so only the first entry of the answer matters. A response that
     * is not OK, or an empty list, reaches the callback as null.
     */
    private static void queryProduct(BillingClient client, String productId, String productType, DetailsCallback callback) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId).setProductType(productType).build();
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(product)).build(),
                (result, list) -> callback.onDetails(result.getResponseCode() == BillingClient.BillingResponseCode.OK && !list.isEmpty() ? list.get(0) : null));
    }

    // option 1 buys the lifetime product, 2 the weekly subscription; a completed purchase closes the purchase screen
    public static void handlePurchaseEventForBoth(Activity activity, boolean closeScreen, int option) {
        // Initialised before the listener may write the purchased flag.
        PreferenceManager.init(activity.getApplicationContext());
        // The array holder lets the listener, which is built before the client exists, reach the
        // client to acknowledge purchases.
        BillingClient[] client = new BillingClient[1];
        client[0] = BillingClient.newBuilder(activity).setListener((result, purchases) -> {
            // A cancelled or failed flow, or a null list, is only logged. The flag and the screen
            // stay as they are.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
                Log.d(TAG, "purchase not completed: " + result.getDebugMessage());
                return;
            }
            for (Purchase purchase : purchases) {
                // Pending and other unfinished purchases are skipped. Each completed purchase is
                // acknowledged if needed, and the flag is set at once without waiting for the
                // acknowledgement's result.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                if (!purchase.isAcknowledged()) {
                    client[0].acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            ackResult -> Log.d(TAG, "acknowledged: " + ackResult.getResponseCode()));
                }
                PreferenceManager.putBoolean("purchased", true);
                // The purchase screen is closed only when the caller asked for it and
                // PurchaseScreen's static reference is set.
                if (closeScreen && PurchaseScreen.purchaseScreen != null) PurchaseScreen.purchaseScreen.finish();
            }
        }).enablePendingPurchases().build();
        client[0].startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup returns silently: no flow is launched and the caller is not told.
                // A disconnect is ignored in the same way.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                // Option 1 picks the lifetime in-app product; any other value picks the weekly
                // subscription.
                String productType = option == 1 ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
                queryProduct(client[0], option == 1 ? LIFETIME_ID : WEEKLY_ID, productType, details -> {
                    // An unknown product or a failed lookup returns without launching the flow, so
                    // the click has no visible effect.
                    if (details == null) return;
                    BillingFlowParams.ProductDetailsParams.Builder params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
                    // A subscription flow needs an offer token, and the first offer's token is
                    // used.
                    if (option == 2) params.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
                    client[0].launchBillingFlow(activity, BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(params.build())).build());
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
