package app.activation;

import kotlin.Unit;
import app.kotlin.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callbacks.Transformer;

/**
 * Ignores the status and returns Unit.INSTANCE. The cast fails for any argument that is not
 * an IdentifierStatus.
 */
public final class NoOpResultHandler extends Lambda implements Transformer {
    public static final NoOpResultHandler INSTANCE = new NoOpResultHandler(1);

    public NoOpResultHandler(int arity) {
        super(arity);
    }

    @Override
    public final Object transform(Object status) {
        Intrinsics.checkNotNullParameter("it", (IdentifierStatus) status);
        return Unit.INSTANCE;
    }
}
