/*
 * Sends two Firebase Analytics events: the purchase screen being shown, tagged with the static
 * PlaceValue, and interstitial outcomes, tagged with the calling activity's simple class name.
 * PlaceValue keeps its last value until set again.
 */
package com.renrolin.mytouch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseConstants {

    // Where the purchase screen was opened from
    public static String PlaceValue = "";

    public static void logPurchaseShownEvent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("place", PlaceValue);
        FirebaseAnalytics.getInstance(context).logEvent("purchase_screen_shown", bundle);
    }

    // 1 = an interstitial shown or closed, 2 = failed to show, 3 = failed to load
    public static void logAdvertiseEvent(int type, Activity activity) {
        // Any type other than 1 or 2, including 0 or a negative number, is logged as a load
        // failure.
        String event = type == 1 ? "interstitial_shown" : type == 2 ? "interstitial_show_failed" : "interstitial_load_failed";
        Bundle bundle = new Bundle();
        bundle.putString("screen", activity.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(activity).logEvent(event, bundle);
    }
}
