package app.camera;

public final class RunnableTask extends I4.g_2 implements H4.a_2 {
    public final int mode;
    public final Runnable task;

    public RunnableTask(final Runnable task, final int mode) {
        super(0);
        this.mode = mode;
        this.task = task;
    }

    /**
     * Runs the task on the calling thread and returns the same value for every mode.
     */
    @Override
    public final Object b() {
        switch (this.mode) {
            default: {
                this.task.run();
                return w4.m_2.a;
            }
            case 0: {
                this.task.run();
                return w4.m_2.a;
            }
        }
    }
}
