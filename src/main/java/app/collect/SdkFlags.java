package app.collect;

import android.app.PendingIntent;
import android.os.Build;

public abstract class SdkFlags {
    // Set only on API 31 and later.
    public static final int MUTABLE_FLAG;

    static {
        MUTABLE_FLAG = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
    }
}
