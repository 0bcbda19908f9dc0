/*
 * Holds two constants fixed at class load: the default RegionMode (Default) and a tracking id
 * string.
 */
package app.activation;

public abstract class AnalyticsConfig {
    public static final RegionMode defaultRegion;
    public static final String trackingId;

    static {
        RegionMode s1 = RegionMode.Default;
        defaultRegion = s1;
    }

    static {
        trackingId = "UA-00000000-0";
    }
}
