/*
 * Robolectric tests of the purchase screen against the test billing store. They cover the price
 * labels with and without products, which click buys what, the effects of a lifetime purchase on
 * other screens, and the terms, privacy and close buttons. A shadow replaces
 * FirebaseAnalytics.logEvent and records each event's name and place. The Config applies that
 * shadow and instruments the Firebase analytics package so the shadow can take effect.
 */
package com.renrolin.mytouch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(shadows = PurchaseScreenTest.ShadowAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
public class PurchaseScreenTest extends AppTest {

    // Records the events the app hands to Firebase Analytics (no measurement service runs here)
    @Implements(FirebaseAnalytics.class)
    public static class ShadowAnalytics {
        /**
         * The list is static and shared by all tests, so a test that reads it clears it first.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Only the place parameter is kept, so an interstitial event, which carries a screen
            // instead, is recorded with null.
            events.add(name + " " + params.getString("place"));
        }
    }

    private static String text(PurchaseScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutProductsPricesFailAndShowingIsLogged() {
        ShadowAnalytics.events.clear();
        FirebaseConstants.PlaceValue = "home_prime_button";
        PurchaseScreen screen = start(PurchaseScreen.class);
        // With an empty store both price lookups fail, so both labels show the failure text and no
        // trial line appears.
        idle(1000);
        assertEquals("Failed to fetch price", text(screen, R.id.lifepay));
        assertEquals("Failed to fetch price", text(screen, R.id.monthlyPay));
        assertEquals(View.GONE, screen.findViewById(R.id.trailPeriodText).getVisibility());
        // The show event is logged once, tagged with the place that was set before the screen
        // opened.
        assertEquals("[purchase_screen_shown home_prime_button]", ShadowAnalytics.events.toString());
    }

    @Test
    public void showsThePricesTheSplashRead() {
        BillingClient.addTestProduct("com.renrolin.mytouch.removeads", BillingClient.ProductType.INAPP, "$4.99", "");
        // The weekly product has a non-empty trial period, so the trial line must be visible.
        BillingClient.addTestProduct("com.renrolin.mytouch.weekly", BillingClient.ProductType.SUBS, "$1.99", "P3D");
        // The splash stores the prices in SplashScreen's static fields, and the purchase screen
        // then shows them without any further idle.
        start(SplashScreen.class);
        PurchaseScreen screen = start(PurchaseScreen.class);
        assertEquals("$4.99 / Lifetime", text(screen, R.id.lifepay));
        assertEquals("$1.99 / Week", text(screen, R.id.monthlyPay));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.trailPeriodText).getVisibility());
    }

    @Test
    public void buysTheChosenProductOnlyWhenTheStoreCompletesIt() {
        BillingClient.addTestProduct("com.renrolin.mytouch.weekly", BillingClient.ProductType.SUBS, "$1.99", "");
        PurchaseScreen screen = start(PurchaseScreen.class);
        // Without the splash, the screen looks up the prices itself, and one second lets the
        // weekly price arrive.
        idle(1000);
        assertEquals("$1.99 / Week", text(screen, R.id.monthlyPay));
        // Lifetime is not in the store (impossible), weekly is cancelled: unpaid and open
        for (int button : new int[]{R.id.lifetimePaymentLayout, R.id.weeklyPaymentLayout}) {
            screen.findViewById(button).performClick();
            // Idling lets the store's answer arrive before the flag and the screen are checked.
            idle(0);
            assertFalse(PreferenceManager.getBoolean("purchased", false));
            assertFalse(screen.isFinishing());
        }
        // Continue buys the option chosen last, the weekly subscription, once the store completes it
        BillingClient.allowNextPurchase();
        screen.findViewById(R.id.purchaseText).performClick();
        idle(0);
        // Both effects come from a completed purchase: the flag is set and the purchase screen is
        // finishing.
        assertTrue(PreferenceManager.getBoolean("purchased", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void purchaseRemovesAdsAndUnlocksModes() {
        buyLifetime();
        // buyLifetime leaves the screen it opened in PurchaseScreen.purchaseScreen, and the
        // purchase has finished that screen.
        assertTrue(PurchaseScreen.purchaseScreen.isFinishing());
        assertEquals(View.GONE, start(HomeScreen.class).findViewById(R.id.llBanner).getVisibility());
        RecyclerView list = start(SingleActivity.class).listRecycler;
        // The list is measured and laid out by hand so that view holders exist for rows 1 and 2.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        for (int row = 1; row <= 2; row++) {
            // Rows 1 and 2 must show no lock once the user has paid.
            View lock = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_Lock);
            assertEquals(View.GONE, lock.getVisibility());
        }
    }

    @Test
    public void closeTermsAndPrivacy() {
        PurchaseScreen screen = start(PurchaseScreen.class);
        screen.findViewById(R.id.terms).performClick();
        // Terms and privacy start view intents for the policy pages, and close finishes the
        // screen.
        assertEquals("https://policy.example/terms-and-conditions", next(screen).getDataString());
        screen.findViewById(R.id.privacy).performClick();
        Intent privacy = next(screen);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://policy.example/privacy-policy", privacy.getDataString());
        screen.findViewById(R.id.close_purchase).performClick();
        assertTrue(screen.isFinishing());
    }
}
