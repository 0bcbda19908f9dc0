package app.activation;

import app.core.VoidResult;
import app.lang.Checks;
import app.lang.FunctionBase;
import callbacks.Transformer;

/**
 * Ignores the status and returns VoidResult.INSTANCE. The cast fails for any argument that is not
 * an IdentifierStatus.
 */
public final class NoOpResultHandler extends FunctionBase implements Transformer {
    public static final NoOpResultHandler INSTANCE = new NoOpResultHandler(1);

    public NoOpResultHandler(int i) {
        super(i);
    }

    @Override
    public final Object transform(Object obj) {
        Checks.checkParameterNotNull("it", (IdentifierStatus) obj);
        return VoidResult.INSTANCE;
    }
}
