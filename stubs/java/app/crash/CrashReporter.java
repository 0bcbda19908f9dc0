package app.crash;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service (a hosted service, not rebuilt here): a report goes to the log. While
 * ScanFragment.imageCache holds a reporter, the scanner reports its errors through it.
 */
public final class CrashReporter {
    public static void report(Throwable error) {
        Log.e("CrashReporter", "reported", error);
    }
}
