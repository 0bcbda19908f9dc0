/*
 * Holds one boolean flag, created at class load by a FlagFactory over the Phenotype URI, under a
 * fixed name with default false.
 */
package app.collect;

import android.net.Uri;

public final class MeasurementFlags implements FlagsHolder {
    public static final BooleanFlag UPDATE_WITH_ANALYTICS_FIX;

    static {
        Uri uri = PhenotypeUris.getPhenotypeUri();
        UPDATE_WITH_ANALYTICS_FIX = new FlagFactory(uri, false, true).createBooleanParam("measurement.collection.service.update_with_analytics_fix", false);
    }
}
