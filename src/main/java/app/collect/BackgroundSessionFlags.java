package app.collect;

import android.net.Uri;
import app.net.CallbackAdapter;

public final class BackgroundSessionFlags implements EventFlagsMarker {
    public static final BooleanFlag ENABLE_FIX_BACKGROUND_ENGAGEMENT;

    static {
        Uri phenotypeUri = PhenotypeUris.getPhenotypeUri();
        CallbackAdapter callbackAdapter = new CallbackAdapter(phenotypeUri, true, true);
        callbackAdapter.createBooleanParam("measurement.client.sessions.background_sessions_enabled", true);
        ENABLE_FIX_BACKGROUND_ENGAGEMENT = callbackAdapter.createBooleanParam("measurement.client.sessions.enable_fix_background_engagement", false);
        callbackAdapter.createBooleanParam("measurement.client.sessions.immediate_start_enabled_foreground", true);
        callbackAdapter.createBooleanParam("measurement.client.sessions.remove_expired_session_properties_enabled", true);
        callbackAdapter.createBooleanParam("measurement.client.sessions.session_id_enabled", true);
    }
}
