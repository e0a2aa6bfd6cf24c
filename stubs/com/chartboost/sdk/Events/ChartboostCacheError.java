// Stand-in for the Chartboost SDK (not served here): a banner cache error and its code.
package com.chartboost.sdk.Events;

public class ChartboostCacheError {
    public final int code;

    public ChartboostCacheError(int code) { this.code = code; }
}
