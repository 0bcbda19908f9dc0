/*
 * RxJava Consumer that passes each received item to a Kotlin one-argument function. Both mode
 * branches call the handler in the same way, so mode has no effect on behaviour.
 */
package app.camera;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class ResultAdapter implements Consumer<Object> {

    public final int mode;
    public final Function1 handler;

    public ResultAdapter(Function1 lambda, int mode) {
        this.mode = mode;
        this.handler = lambda;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                this.handler.invoke(obj);
                break;
            default:
                this.handler.invoke(obj);
                break;
        }
    }
}
