/*
 * Adapts a Runnable to a zero-argument Kotlin lambda. invoke runs the task and returns Unit, in
 * the same way for mode 0 and for any other mode.
 */
package app.camera;

import kotlin.Unit;

public final class RunnableTask extends kotlin.jvm.internal.Lambda implements callbacks.Action {
    public final int mode;
    public final Runnable task;

    public RunnableTask(final Runnable task, final int mode) {
        super(0);
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            default: {
                this.task.run();
                return Unit.INSTANCE;
            }
            case 0: {
                this.task.run();
                return Unit.INSTANCE;
            }
        }
    }
}
