// Stand-in for the Chartboost SDK (not served here): keeps consents; every interstitial fails with no ad found.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.DataUseConsent;
import java.util.HashMap;
import java.util.Map;

public final class Chartboost {
    private static final Map<String, DataUseConsent> consents = new HashMap<>();
    // The latest request per location; older ones still queued are dropped, so one failure per pending request.
    private static final Map<String, Object> pending = new HashMap<>();
    private static ChartboostDelegate delegate;

    private Chartboost() {}

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        consents.put(consent.getPrivacyStandard(), consent);
    }

    public static DataUseConsent getDataUseConsent(Context context, String privacyStandard) {
        return consents.get(privacyStandard);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) { delegate = chartboostDelegate; }

    public static void startWithAppId(Context context, String appId, String appSignature) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.didInitialize();
            }
        });
    }

    /**
     * Cache and show always fail here; the SDK loads and displays real ads.
     */
    public static void cacheInterstitial(String location) { failInterstitial(location); }
    public static void showInterstitial(String location) { failInterstitial(location); }

    private static void failInterstitial(final String location) {
        final Object request = new Object();
        pending.put(location, request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (pending.remove(location, request) && delegate != null)
                    delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            }
        });
    }
}
