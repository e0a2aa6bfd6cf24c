// Stand-in for the Chartboost SDK (not served here): a banner click event and its location.
package com.chartboost.sdk.Events;

public class ChartboostClickEvent {
    public final String location;

    public ChartboostClickEvent(String location) { this.location = location; }
}
