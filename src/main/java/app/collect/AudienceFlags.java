/*
 * Holds boolean flags for audience processing, built once in the static initializer from a
 * FlagFactory bound to the shared PhenotypeUris address. Each flag pairs a measurement key with
 * its default, and all three public flags default to false. SessionFlags instantiates this class,
 * which runs the initializer.
 */
package app.collect;

import android.net.Uri;

public final class AudienceFlags implements AudienceFlagsHolder {
    public static final BooleanFlag REFRESH_EVENT_COUNT_FILTERS_TIMESTAMP;
    public static final BooleanFlag USE_BUNDLE_END_TIMESTAMP_FOR_NON_SEQUENCE_PROPERTY_FILTERS;
    public static final BooleanFlag USE_BUNDLE_TIMESTAMP_FOR_EVENT_COUNT_FILTERS;

    static {
        Uri phenotypeUri = PhenotypeUris.getPhenotypeUri();
        FlagFactory flagFactory = new FlagFactory(phenotypeUri, false, true);
        flagFactory.createBooleanParam("measurement.service.audience.fix_skip_audience_with_failed_filters", true);
        REFRESH_EVENT_COUNT_FILTERS_TIMESTAMP = flagFactory.createBooleanParam("measurement.audience.refresh_event_count_filters_timestamp", false);
        USE_BUNDLE_END_TIMESTAMP_FOR_NON_SEQUENCE_PROPERTY_FILTERS = flagFactory.createBooleanParam("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
        USE_BUNDLE_TIMESTAMP_FOR_EVENT_COUNT_FILTERS = flagFactory.createBooleanParam("measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
    }
}
