package app.collect;

import android.net.Uri;

public abstract class PhenotypeUris {
    public static final x.b URI_CACHE = new x.b(0, 0);

    public static synchronized Uri getPhenotypeUri() {
        Uri uri;
        synchronized (PhenotypeUris.class) {
            x.k kVar = URI_CACHE;
            uri = (Uri) kVar.getOrDefault("com.google.android.gms.measurement", null);
            if (uri == null) {
                uri = Uri.parse("content://com.google.android.gms.phenotype/".concat(String.valueOf(Uri.encode("com.google.android.gms.measurement"))));
                kVar.put("com.google.android.gms.measurement", uri);
            }
        }
        return uri;
    }
}
