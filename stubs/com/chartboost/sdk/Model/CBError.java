// Stand-in for the Chartboost SDK (not served here): interstitial impression error codes.
package com.chartboost.sdk.Model;

public final class CBError {
    /**
     * Only two codes here; the SDK defines many more.
     */
    public enum CBImpressionError { NO_AD_FOUND, INTERNET_UNAVAILABLE }
}
