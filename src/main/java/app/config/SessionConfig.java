package app.config;

import android.content.Context;
import android.preference.PreferenceManager;

import app.collect.ContextHolder;
import app.net.IdProvider;

/** The token source of the activated session: the stored notification id of the scanner's context. */
public final class SessionConfig implements IdProvider {
    @Override
    public String getId() {
        Context context = ContextHolder.contextRef == null ? null : ContextHolder.contextRef.get();
        return context == null ? "" : PreferenceManager.getDefaultSharedPreferences(context).getString("GCMDID", "");
    }
}
