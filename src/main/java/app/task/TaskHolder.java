package app.task;

/** Holds the upload task that a progress-reporting request body reports to. */
public final class TaskHolder {
    public Object task;
}
