package app.collect;

import android.os.Build;

public abstract class SdkFlags {
    // Set only on API 31 and later.
    public static final int SDK_INT_FLAG;

    static {
        SDK_INT_FLAG = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
    }
}
