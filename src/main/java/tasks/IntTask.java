package tasks;

import app.camera.ThreadPriorityHelper;

/** Sets up the worker thread it runs on: kinds 1 and 2 raise its priority, kind 3 puts the saved priority back. */
public final class IntTask implements Runnable {
    public final int kind;

    public IntTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ThreadPriorityHelper.restoreThreadPriority();
        } else {
            ThreadPriorityHelper.boostThreadPriority();
        }
    }
}
