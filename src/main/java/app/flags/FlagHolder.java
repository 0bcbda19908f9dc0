package app.flags;

import java.util.concurrent.atomic.AtomicBoolean;

/** The debug flag, set when the debug mark is scanned. */
public final class FlagHolder {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    private FlagHolder() {
    }
}
