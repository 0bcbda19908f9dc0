package app.camera;

/** Whether a scan result is showing; a stop asked for on capture waits while it is. */
public final class ScanFlags {
    public static boolean resultShown;

    private ScanFlags() {
    }
}
