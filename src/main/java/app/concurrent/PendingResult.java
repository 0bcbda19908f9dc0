package app.concurrent;

import java.util.concurrent.CompletableFuture;

/** A future that the code completes by hand. */
public class PendingResult<T> extends CompletableFuture<T> {
}
