package com.renrolin.mytouch;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

// Each test starts unpaid, on a fresh store and fresh preferences (the app keeps them in static fields)
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetApp() {
        ReflectionHelpers.setStaticField(PreferenceManager.class, "sharedPref", null);
        SplashScreen.inAppCurrency = "";
        SplashScreen.subscribeWeeklyCurrency = "";
        SplashScreen.weeklyTrialPeriod = "";
        BillingClient.resetTestStore();
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent());
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
