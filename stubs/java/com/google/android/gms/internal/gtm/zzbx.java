// Stand-in for the analytics service (not rebuilt): its per-process core, which hands out the client.
package com.google.android.gms.internal.gtm;

import android.content.Context;

import analytics.AnalyticsClient;

public class zzbx {
    private static zzbx instance;
    public final Context context;

    private zzbx(Context context) {
        this.context = context;
    }

    public static synchronized zzbx zzg(Context context) {
        if (instance == null) {
            instance = new zzbx(context.getApplicationContext());
        }
        return instance;
    }

    public AnalyticsClient zzc() {
        return new AnalyticsClient(this);
    }
}
