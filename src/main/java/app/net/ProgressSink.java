/*
 * Counts the bytes written for an upload body and turns the running total into a percentage, which
 * goes to the ReportUploadTask held by the TaskHolder in the body's secondary field.
 */
package app.net;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;
import app.kotlin.internal.Intrinsics;
import app.task.TaskHolder;

public final class ProgressSink extends ForwardingSink {
    public long totalWritten;
    public final SwitchableRequestBody body;

    public ProgressSink(SwitchableRequestBody requestBody, Sink delegate) {
        super(delegate);
        this.body = requestBody;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws java.io.IOException {
        Intrinsics.checkNotNullParameter("source", source);
        super.write(source, byteCount);
        // super.write runs first, so the count grows only after the delegate has accepted the
        // bytes without throwing.
        long written = this.totalWritten += byteCount;
        SwitchableRequestBody requestBody = this.body;
        TaskHolder holder = (TaskHolder) requestBody.secondary;
        // Upload progress in percent of the content length
        Integer[] percent = {(int) (written * 100.0F / requestBody.contentLength())};
        ReportUploadTask.reportProgress((ReportUploadTask) holder.task, percent);
    }

}
