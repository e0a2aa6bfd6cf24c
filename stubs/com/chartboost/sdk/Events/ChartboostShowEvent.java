// Stand-in for the Chartboost SDK (not served here): a banner show event and its location.
package com.chartboost.sdk.Events;

public class ChartboostShowEvent {
    public final String location;

    public ChartboostShowEvent(String location) { this.location = location; }
}
