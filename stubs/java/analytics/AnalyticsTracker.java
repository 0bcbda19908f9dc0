// Stand-in for the analytics service (not rebuilt): a tracker that keeps the fields set on it.
package analytics;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.internal.gtm.zzbx;

public class AnalyticsTracker {
    public final zzbx core;
    public final String trackingId;
    public final Map<String, String> fields = new HashMap<>();
    public boolean enabled;

    public AnalyticsTracker(zzbx core, String trackingId) {
        this.core = core;
        this.trackingId = trackingId;
    }

    /** Initialises the tracker. */
    public void zzW() {
        fields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }
}
