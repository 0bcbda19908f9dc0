package app.camera;

import callbacks.Transformer;
import results.ResultCallback;
import kotlin.jvm.internal.Lambda;

/**
 * Both modes forward the result unchanged to the transformer.
 */
public final class ResultAdapter implements ResultCallback {

    public final int mode;
    public final Transformer handler;

    public ResultAdapter(Lambda lambda, int mode) {
        this.mode = mode;
        // A lambda that is not a Transformer fails here with ClassCastException, not later.
        this.handler = (Transformer) lambda;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.mode) {
            case 0:
                this.handler.transform(obj);
                break;
            default:
                this.handler.transform(obj);
                break;
        }
    }
}
