// Stand-in for the Chartboost SDK (not served here): a banner click error and its code.
package com.chartboost.sdk.Events;

public class ChartboostClickError {
    public final int code;

    public ChartboostClickError(int code) { this.code = code; }
}
