package app.observe;

/** Runs when the Observable2 it watches changes. */
public abstract class BaseTask {
    public abstract void execute();
}
