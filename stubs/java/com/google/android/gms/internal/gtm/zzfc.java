// Stand-in for the analytics service (not rebuilt): its warning log.
package com.google.android.gms.internal.gtm;

import android.util.Log;

public class zzfc {
    public static void zze(String message) {
        Log.w("Analytics", message);
    }
}
