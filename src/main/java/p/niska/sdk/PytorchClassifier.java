/*
 * Stores a Context for a classifier whose support() always reports false; the context is only kept
 * and returned by getContext.
 */
package p.niska.sdk;

import app.kotlin.internal.Intrinsics;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public final class PytorchClassifier {
    private final Context context;

    public PytorchClassifier(Context context) {
        Intrinsics.checkNotNullParameter("context", context);
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    @Keep
    public final boolean support() {
        return false;
    }
}
