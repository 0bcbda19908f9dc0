package display;

import android.content.Context;
import android.widget.Toast;

import app.collect.ContextHolder;

/** Shows, on the UI thread, that the scanner failed: the error's text in a long toast. */
public final class InitFailureDisplay implements Runnable {
    public final int kind;
    public final Throwable error;

    public InitFailureDisplay(int kind, Throwable error) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public void run() {
        Context context = ContextHolder.contextRef != null ? ContextHolder.contextRef.get() : null;
        if (context != null) {
            Toast.makeText(context, String.valueOf(error), Toast.LENGTH_LONG).show();
        }
    }
}
