/*
 * Wraps a ResponseBody so that reads pass through a counting source, with the mode set by which
 * constructor runs. Kind 0, built with a ProgressListener, creates a ProgressSource on the first
 * source call, and that source pushes read progress to the current activity. Kind 1 wraps the
 * delegate's source in a WrappedSource at construction. Content length and type come from the
 * delegate in both modes.
 */
package app.net;

import okio.Okio;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import app.kotlin.internal.Intrinsics;
import app.progress.ProgressListener;
import app.stream.WrappedSource;

public final class ProgressResponseBody extends ResponseBody {
    public final int kind;
    public final ResponseBody delegate;
    /**
     * The buffered source is cached, so repeated source calls return the same stream and the byte
     * count never restarts.
     */
    public BufferedSource buffered;
    public Object listener;

    public ProgressResponseBody(ResponseBody body) {
        this.kind = 1;
        this.delegate = body;
        this.buffered = Okio.buffer(new WrappedSource(this, this.delegate.source()));
    }

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.kind = 0;
        this.delegate = body;
        this.listener = listener;
    }

    @Override
    public final long contentLength() {
        switch (this.kind) {
            case 0: {
                return this.delegate.contentLength();
            }
            default: {
                return this.delegate.contentLength();
            }
        }
    }

    @Override
    public final MediaType contentType() {
        switch (this.kind) {
            case 0: {
                return this.delegate.contentType();
            }
            default: {
                return this.delegate.contentType();
            }
        }
    }

    @Override
    public void close() {
        switch (this.kind) {
            // Kind 1 closes the delegate directly; kind 0 uses ResponseBody.close, which closes
            // source() and so reaches the delegate through the wrapper.
            case 1: {
                this.delegate.close();
                return;
            }
            default: {
                super.close();
                return;
            }
        }
    }

    @Override
    public final BufferedSource source() {
        switch (this.kind) {
            case 0: {
                // The source is built on first use only; a response body offers a single source,
                // so later calls must return this same buffer.
                if (this.buffered == null) {
                    BufferedSource source = this.delegate.source();
                    Intrinsics.checkNotNullExpressionValue("source(...)", source);
                    this.buffered = Okio.buffer(new ProgressSource(this, source));
                }
                BufferedSource bufferedSource = this.buffered;
                Intrinsics.checkNotNull(bufferedSource);
                return bufferedSource;
            }
            default: {
                return this.buffered;
            }
        }
    }

}
