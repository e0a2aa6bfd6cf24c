// Stand-in for the Chartboost SDK (not served here): a banner cache event and its location.
package com.chartboost.sdk.Events;

public class ChartboostCacheEvent {
    public final String location;

    public ChartboostCacheEvent(String location) { this.location = location; }
}
