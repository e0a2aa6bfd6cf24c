// Stand-in for the Chartboost SDK (not served here): a banner that never has an ad.
package com.chartboost.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.chartboost.sdk.Events.ChartboostCacheError;
import com.chartboost.sdk.Events.ChartboostCacheEvent;
import com.chartboost.sdk.Events.ChartboostShowError;
import com.chartboost.sdk.Events.ChartboostShowEvent;

public class ChartboostBanner extends FrameLayout {
    private static final String LOCATION = "Default";
    private static final int NO_AD_FOUND = 1;
    private ChartboostBannerListener listener;

    public ChartboostBanner(Context context) { super(context); }
    public ChartboostBanner(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setListener(ChartboostBannerListener listener) { this.listener = listener; }
    public void detachBanner() { listener = null; }

    /**
     * Always fails at once here; the SDK fetches a real banner.
     */
    public void cache() {
        if (listener != null) listener.onAdCached(new ChartboostCacheEvent(LOCATION), new ChartboostCacheError(NO_AD_FOUND));
    }

    public void show() {
        if (listener != null) listener.onAdShown(new ChartboostShowEvent(LOCATION), new ChartboostShowError(NO_AD_FOUND));
    }
}
