package app.collect;

import android.net.Uri;
import app.net.CallbackAdapter;

public final class AudienceFlags implements AudienceFlagsHolder {
    public static final BooleanFlag REFRESH_EVENT_COUNT_FILTERS_TIMESTAMP;
    public static final BooleanFlag USE_BUNDLE_END_TIMESTAMP_FOR_NON_SEQUENCE_PROPERTY_FILTERS;
    public static final BooleanFlag USE_BUNDLE_TIMESTAMP_FOR_EVENT_COUNT_FILTERS;

    static {
        Uri phenotypeUri = PhenotypeUris.getPhenotypeUri();
        CallbackAdapter callbackAdapter = new CallbackAdapter(phenotypeUri, false, true);
        callbackAdapter.createBooleanParam("measurement.service.audience.fix_skip_audience_with_failed_filters", true);
        REFRESH_EVENT_COUNT_FILTERS_TIMESTAMP = callbackAdapter.createBooleanParam("measurement.audience.refresh_event_count_filters_timestamp", false);
        USE_BUNDLE_END_TIMESTAMP_FOR_NON_SEQUENCE_PROPERTY_FILTERS = callbackAdapter.createBooleanParam("measurement.audience.use_bundle_end_timestamp_for_non_sequence_property_filters", false);
        USE_BUNDLE_TIMESTAMP_FOR_EVENT_COUNT_FILTERS = callbackAdapter.createBooleanParam("measurement.audience.use_bundle_timestamp_for_event_count_filters", false);
    }
}
