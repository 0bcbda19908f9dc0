package app.setup;

import android.app.Activity;

/** Readies the device for scanning before activation goes on. */
public final class EnvironmentSetup {
    private EnvironmentSetup() {
    }

    /** The external files folder that every scan output writes its images to; getting it creates it. */
    public static void prepare(Activity activity) {
        activity.getExternalFilesDir(null);
    }
}
