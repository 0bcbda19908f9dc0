/*
 * OkHttp callback that turns the outcome of a call into a Boolean in the PendingResult held by the
 * ObjectRef: TRUE only for status 200, FALSE for any other status or a failed call. Both kind
 * values behave the same way, and failures are also passed to CrashReporter when
 * ScanFragment.imageCache is set.
 */
package app.net;

import java.io.IOException;

import app.activation.ScanFragment;
import app.crash.CrashReporter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.concurrent.PendingResult;

/**
 * Completes the pending result with whether the request was answered with HTTP 200.
 */
public final class CallbackHandler implements Callback {

    public final int kind;
    public final ObjectRef holder;

    public CallbackHandler(ObjectRef holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }


    @Override
    public final void onFailure(Call call, IOException ex) {
        switch (kind) {
            case 0: {
                // holder.element must hold a PendingResult; a failed call completes it with FALSE.
                Intrinsics.checkNotNullParameter("call", call);
                ((PendingResult) holder.element).complete(Boolean.FALSE);
                // Crash reporting depends on ScanFragment.imageCache being non-null; without it, a
                // failure is seen only through the FALSE result.
                if (ScanFragment.imageCache != null) {
                    CrashReporter.report(ex);
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter("call", call);
                ((PendingResult) holder.element).complete(Boolean.FALSE);
                if (ScanFragment.imageCache != null) {
                    CrashReporter.report(ex);
                }
                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The response is closed before the switch; the status code stays readable after closing,
        // so the body is released without being read.
        response.close();
        switch (kind) {
            case 0: {
                PendingResult result = (PendingResult) holder.element;
                // Only exactly 200 counts as success, so 204 or 301 completes with FALSE.
                result.complete(Boolean.valueOf(response.code() == 200));
                break;
            }
            default: {
                PendingResult result = (PendingResult) holder.element;
                result.complete(Boolean.valueOf(response.code() == 200));
                break;
            }
        }
    }
}
