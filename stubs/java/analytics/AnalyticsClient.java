// Stand-in for the analytics service (not rebuilt): hits sent through it are written to the log.
package analytics;

import android.util.Log;

import java.util.Map;

public class AnalyticsClient {
    public final Object core;

    public AnalyticsClient(Object core) {
        this.core = core;
    }

    /** Sends one hit. */
    public void a(Map<String, ?> hit) {
        Log.i("Analytics", String.valueOf(hit));
    }
}
