// Stand-in for Google Play Billing (not served here): a product that a test added to the store.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String productId;
    final String productType;
    private final String formattedPrice;
    private final String freeTrialPeriod;

    ProductDetails(String productId, String productType, String formattedPrice, String freeTrialPeriod) {
        this.productId = productId;
        this.productType = productType;
        this.formattedPrice = formattedPrice;
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getProductId() {
        return productId;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return productType.equals(BillingClient.ProductType.INAPP) ? new OneTimePurchaseOfferDetails() : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return productType.equals(BillingClient.ProductType.SUBS) ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    public class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return formattedPrice;
        }
    }

    public class SubscriptionOfferDetails {
        public String getOfferToken() {
            return "offer-" + productId;
        }

        // A free trial, when there is one, comes first as a phase that costs nothing
        public PricingPhases getPricingPhases() {
            List<PricingPhase> phases = new ArrayList<>();
            if (!freeTrialPeriod.isEmpty()) phases.add(new PricingPhase("Free", 0, freeTrialPeriod));
            // Every product's paid phase has a fixed one-week billing period and a fixed amount of
            // one micro, unlike Play Billing, which reports the product's configured period and
            // price.
            phases.add(new PricingPhase(formattedPrice, 1, "P1W")); // a paid phase: any amount above 0
            return new PricingPhases(phases);
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String billingPeriod;

        PricingPhase(String formattedPrice, long priceAmountMicros, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
