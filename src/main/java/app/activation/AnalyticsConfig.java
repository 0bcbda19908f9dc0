package app.activation;

/**
 * Both fields are set once during class initialization.
 */
public abstract class AnalyticsConfig {
    public static final ScreenDetector defaultTracker;
    public static final String trackingId;

    static {
        ScreenDetector s1 = ScreenDetector.Default;
        defaultTracker = s1;
    }

    static {
        trackingId = "UA-00000000-0";
    }
}
