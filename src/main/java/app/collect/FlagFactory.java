package app.collect;

import android.net.Uri;

/** Makes the measurement flags read from one configuration URI. */
public final class FlagFactory {
    private final Uri flagSource;

    public FlagFactory(Uri flagSource, boolean unused, boolean unused2) {
        this.flagSource = flagSource;
    }

    public BooleanFlag createBooleanParam(String name, boolean defaultValue) {
        return new BooleanFlag(flagSource, name, defaultValue);
    }
}
