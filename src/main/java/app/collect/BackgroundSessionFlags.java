/*
 * Builds the client session flags in its static initializer from a FlagFactory on the shared
 * PhenotypeUris address. Only the engagement flag is kept in a field, and it defaults to false.
 * EventFlagsSupplier hands an instance of this class to its ProviderFactory, which runs the
 * initializer.
 */
package app.collect;

import android.net.Uri;

public final class BackgroundSessionFlags implements EventFlagsMarker {
    public static final BooleanFlag ENABLE_FIX_BACKGROUND_ENGAGEMENT;

    static {
        Uri phenotypeUri = PhenotypeUris.getPhenotypeUri();
        FlagFactory flagFactory = new FlagFactory(phenotypeUri, true, true);
        flagFactory.createBooleanParam("measurement.client.sessions.background_sessions_enabled", true);
        ENABLE_FIX_BACKGROUND_ENGAGEMENT = flagFactory.createBooleanParam("measurement.client.sessions.enable_fix_background_engagement", false);
        flagFactory.createBooleanParam("measurement.client.sessions.immediate_start_enabled_foreground", true);
        flagFactory.createBooleanParam("measurement.client.sessions.remove_expired_session_properties_enabled", true);
        flagFactory.createBooleanParam("measurement.client.sessions.session_id_enabled", true);
    }
}
