/*
 * Declares four session-stitching flags in its static initializer. Each is built by one
 * FlagFactory on the shared PhenotypeUris address with its own key and default. The two
 * client-side flags default to true, while the token-enabled and SID-linking flags default to
 * false.
 */
package app.collect;

import android.net.Uri;

public final class SessionStitchingFlags implements FlagsProvider {
    public static final BooleanFlag LINK_SST_TO_SID;
    public static final BooleanFlag SESSION_STITCHING_CLIENT_DEV;
    public static final BooleanFlag SESSION_STITCHING_FIRST_OPEN_FIX;
    public static final BooleanFlag SESSION_STITCHING_TOKEN_ENABLED;

    static {
        Uri phenotypeUri = PhenotypeUris.getPhenotypeUri();
        FlagFactory flagFactory = new FlagFactory(phenotypeUri, true, true);
        SESSION_STITCHING_CLIENT_DEV = flagFactory.createBooleanParam("measurement.collection.enable_session_stitching_token.client.dev", true);
        SESSION_STITCHING_FIRST_OPEN_FIX = flagFactory.createBooleanParam("measurement.collection.enable_session_stitching_token.first_open_fix", true);
        SESSION_STITCHING_TOKEN_ENABLED = flagFactory.createBooleanParam("measurement.session_stitching_token_enabled", false);
        LINK_SST_TO_SID = flagFactory.createBooleanParam("measurement.link_sst_to_sid", false);
    }
}
