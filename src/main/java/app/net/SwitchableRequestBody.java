/*
 * OkHttp request body whose length, type and bytes come from two untyped slots, read according to
 * kind. Kind 0 delegates to the RequestBody in primary and writes through a ProgressSink, which
 * reports upload percent to the task in secondary. Kind 1 delegates to primary but gives secondary
 * as the media type. Kind 2 streams the File in secondary, and other kinds write the ByteString in
 * secondary; both use primary as the type. Every method casts the slots, so they must match the
 * kind.
 */
package app.net;

import okio.Okio;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.ByteString;
import okio.Source;
import app.kotlin.internal.Intrinsics;
import kotlin.io.CloseableKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * Request body chosen by kind: 0 wraps another body and reports upload progress,
 * 1 wraps another body with its own media type, 2 sends a file, any other kind a byte string.
 */
public final class SwitchableRequestBody extends RequestBody {
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * This constructor fixes kind 0 but leaves both slots null, so they have to be assigned before
     * the body is used.
     */
    public SwitchableRequestBody() {
        this.kind = 0;
    }

    @Override
    public final long contentLength() throws IOException {
        switch (this.kind) {
            case 0: {
                // A failure to get the length is printed and reported as -1, which OkHttp treats
                // as an unknown length.
                long id = -1L;
                try {
                    id = ((RequestBody) primary).contentLength();
                } catch (IOException ed) {
                    ed.printStackTrace();
                }
                return id;
            }
            case 1: {
                return ((RequestBody) primary).contentLength();
            }
            case 2: {
                // The length is read from the file each time it is asked for.
                return ((File) secondary).length();
            }
            default: {
                return ((ByteString) secondary).size();
            }
        }
    }

    @Override
    public final MediaType contentType() {
        switch (this.kind) {
            case 0: {
                return ((RequestBody) primary).contentType();
            }
            case 1: {
                return (MediaType) secondary;
            }
            case 2: {
                return (MediaType) primary;
            }
            default: {
                return (MediaType) primary;
            }
        }
    }

    @Override
    public final void writeTo(BufferedSink g) throws IOException {
        switch (this.kind) {
            case 0: {
                // The progress sink sits under a buffer; the flush pushes the last buffered bytes
                // through it, so the final percentage is reported and no bytes are left behind.
                ProgressSink progressSink = new ProgressSink(this, g);
                BufferedSink bufferedSink = Okio.buffer(progressSink);
                ((RequestBody) primary).writeTo(bufferedSink);
                bufferedSink.flush();
                return;
            }
            case 1: {
                ((RequestBody) primary).writeTo(g);
                return;
            }
            case 2: {
                File file = (File) secondary;
                Intrinsics.checkNotNullParameter("<this>", file);
                // Opening throws FileNotFoundException before the try when the file cannot be
                // opened, so there is nothing to close in that case.
                Source source = Okio.source(new FileInputStream(file));

                try {
                    g.writeAll(source);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // closeFinally closes the source on failure too; an error while closing is
                        // added as suppressed to the exception being rethrown.
                        CloseableKt.closeFinally(source, e);
                    }
                }
                CloseableKt.closeFinally(source, null);
                return;
            }
            default: {
                // The whole byte string is written at once, matching its size as the content
                // length.
                g.write((ByteString) secondary);
                return;
            }
        }
    }

    /**
     * Kind and slots are stored as given; their types are checked only when a method casts them.
     */
    public SwitchableRequestBody(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

}
