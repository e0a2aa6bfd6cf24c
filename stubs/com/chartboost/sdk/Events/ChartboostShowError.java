// Stand-in for the Chartboost SDK (not served here): a banner show error and its code.
package com.chartboost.sdk.Events;

public class ChartboostShowError {
    public final int code;

    public ChartboostShowError(int code) { this.code = code; }
}
