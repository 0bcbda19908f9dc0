/*
 * Declares one feature-rollout flag, defaulting to true, built in the static initializer from a
 * FlagFactory on the shared PhenotypeUris address.
 */
package app.collect;

import android.net.Uri;

public final class FeatureRolloutFlags implements AudienceFlagsProvider {
    public static final BooleanFlag FEATURE_ROLLOUT_ENABLED;

    static {
        Uri phenotypeUri = PhenotypeUris.getPhenotypeUri();
        FEATURE_ROLLOUT_ENABLED = new FlagFactory(phenotypeUri, false, true).createBooleanParam("measurement.client.firebase_feature_rollout.v1.enable", true);
    }
}
