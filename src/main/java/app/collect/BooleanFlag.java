package app.collect;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named on/off setting of the measurement service, kept under the configuration URI it is read from; with no
 * configuration on the device it keeps its default.
 */
public final class BooleanFlag {
    /** Counts the times the flags' cached values were dropped. */
    public static final AtomicInteger counter = new AtomicInteger();

    public final Uri source;
    public final String name;
    public final boolean defaultValue;

    public BooleanFlag(Uri source, String name, boolean defaultValue) {
        this.source = source;
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
