package app.concurrent;

import java.util.concurrent.CompletableFuture;

/** A future that the code completes by hand, as setResult, resolve or complete. */
public class PendingResult<T> extends CompletableFuture<T> {
    public final void setResult(T value) {
        complete(value);
    }

    public final void resolve(T value) {
        complete(value);
    }
}
