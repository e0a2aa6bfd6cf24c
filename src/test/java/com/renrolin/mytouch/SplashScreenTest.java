/*
 * Robolectric tests of the launch screen: each starts SplashScreen and checks which activities it
 * opens and what it stores about the purchase. A second start in the same test counts as a later
 * launch. clearStarted empties Robolectric's record of started activities, so only the newest
 * launch's intents are read.
 */
package com.renrolin.mytouch;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenTest extends AppTest {

    private static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void launchOpensHomeScreen() {
        SplashScreen splash = start(SplashScreen.class);
        assertEquals(HomeScreen.class.getName(), nextClass(splash));
        // nextClass already took the one started intent, so none is left: a first launch opens
        // HomeScreen and nothing else.
        assertNull(next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchUnpaidShowsPurchaseScreenOverHome() {
        start(SplashScreen.class);
        clearStarted();
        SplashScreen splash = start(SplashScreen.class);
        assertEquals(PurchaseScreen.class.getName(), nextClass(splash));
        assertEquals(HomeScreen.class.getName(), nextClass(splash));
    }

    @Test
    public void launchStoresWhatBillingReportsOwned() {
        buyLifetime();
        // With the stored preferences cleared, the purchased flag can come only from what billing
        // reports during this launch.
        PreferenceManager.clearPreference(null);
        start(SplashScreen.class);
        assertTrue(PreferenceManager.getBoolean("purchased", false));
        clearStarted();
        SplashScreen later = start(SplashScreen.class);
        assertEquals(HomeScreen.class.getName(), nextClass(later));
        assertNull(next(later));

        // The store no longer reports the purchase (refunded): the next launch takes it back
        BillingClient.resetTestStore();
        start(SplashScreen.class);
        assertFalse(PreferenceManager.getBoolean("purchased", true));
    }
}
