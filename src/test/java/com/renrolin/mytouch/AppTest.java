package com.renrolin.mytouch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.google.android.ump.UserMessagingPlatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// Each test starts unpaid, on an empty store and fresh preferences (the app and the stand-ins keep them in static fields)
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() {
        // The static field outlives a test. Clearing it keeps this test from reading the previous
        // test's preferences.
        ReflectionHelpers.setStaticField(PreferenceManager.class, "sharedPref", null);
        // Prices left by a splash in an earlier test would otherwise show on the purchase screen.
        SplashScreen.inAppCurrency = "";
        SplashScreen.subscribeWeeklyCurrency = "";
        SplashScreen.weeklyTrialPeriod = "";
        BillingClient.resetTestStore();
        // Privacy options are not required by default, so the ad-preferences row starts hidden.
        UserMessagingPlatform.setPrivacyOptionsRequired(false);
        // The host's part: tell Robolectric how to play the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent());
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() runs create, start, resume and makes the activity visible. idle(0) then runs
        // what those steps posted.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle(0);
        return activity;
    }

    // Runs what is due on the main thread after the clock moved on by millis
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextClass(Activity activity) {
        Intent intent = next(activity);
        // Returns null when nothing was started, so a test can assert that a click opened no
        // screen.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // A purchase of the lifetime product that the test lets the billing stand-in complete, made on the purchase screen
    static void buyLifetime() {
        // The empty last argument means no trial phase.
        BillingClient.addTestProduct("com.renrolin.mytouch.removeads", BillingClient.ProductType.INAPP, "$4.99", "");
        // Only the next purchase completes. Without this call the test store cancels it.
        BillingClient.allowNextPurchase();
        start(PurchaseScreen.class).findViewById(R.id.lifetimePaymentLayout).performClick();
        // This runs the billing callbacks, which save the flag and finish the purchase screen.
        idle(0);
    }
}
