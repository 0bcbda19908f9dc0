package app.stream;

import java.io.IOException;

import app.net.ProgressResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/** A response body's source that keeps the read error it met, for the body that owns it. */
public final class WrappedSource extends ForwardingSource {
    public final ProgressResponseBody body;
    public IOException thrownException;

    public WrappedSource(ProgressResponseBody body, Source delegate) {
        super(delegate);
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        try {
            return super.read(sink, byteCount);
        } catch (IOException e) {
            thrownException = e;
            throw e;
        }
    }
}
