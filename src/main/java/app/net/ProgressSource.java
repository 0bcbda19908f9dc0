/*
 * Counts the bytes read from a response body. After each read it posts the running total and the
 * content length to the activity held in ContextHolder, so the progress text can be updated on the
 * UI thread.
 */
package app.net;

import android.app.Activity;
import android.content.Context;

import app.collect.ContextHolder;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import app.kotlin.internal.Intrinsics;

import java.lang.ref.Reference;

public final class ProgressSource extends ForwardingSource {
    public long totalRead;
    public final ProgressResponseBody body;

    public ProgressSource(ProgressResponseBody responseBody, BufferedSource delegate) {
        super(delegate);
        body = responseBody;
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws java.io.IOException {
        Intrinsics.checkNotNullParameter("sink", sink);
        long bytesRead = super.read(sink, byteCount);
        // End of stream returns -1, which adds 0, so the total counts only the bytes actually
        // read.
        long readSoFar = this.totalRead += bytesRead != -1L ? bytesRead : 0L;
        ProgressResponseBody responseBody = this.body;
        long contentLength = responseBody.delegate.contentLength();
        // Show the progress on the current activity, if any
        Reference contextRef = ContextHolder.contextRef;
        Context context = contextRef != null ? (Context) contextRef.get() : null;
        // Only an Activity offers runOnUiThread; a context of another kind or a cleared reference
        // skips the update, and each read posts a new updater.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new ProgressTextUpdater(context, readSoFar, contentLength));
        }
        return bytesRead;
    }

}
