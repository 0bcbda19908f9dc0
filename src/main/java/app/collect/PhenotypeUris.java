/*
 * Builds the content URI for one fixed package name on the first call and caches it in a map, so
 * later calls return the same Uri. Lookup and insertion run under the class lock, so concurrent
 * first calls store only one entry.
 */
package app.collect;

import android.net.Uri;

import androidx.collection.ArrayMap;

public abstract class PhenotypeUris {
    public static final ArrayMap<String, Uri> URI_CACHE = new ArrayMap<>();

    public static synchronized Uri getPhenotypeUri() {
        Uri uri;
        synchronized (PhenotypeUris.class) {
            uri = URI_CACHE.getOrDefault("com.google.android.gms.measurement", null);
            if (uri == null) {
                uri = Uri.parse("content://com.google.android.gms.phenotype/".concat(String.valueOf(Uri.encode("com.google.android.gms.measurement"))));
                URI_CACHE.put("com.google.android.gms.measurement", uri);
            }
        }
        return uri;
    }
}
