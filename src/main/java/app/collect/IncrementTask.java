/*
 * Shared Runnable; each run calls incrementAndGet on the static BooleanFlag.counter.
 */
package app.collect;

public final class IncrementTask implements Runnable {
    public static final IncrementTask INSTANCE = new IncrementTask();

    @Override // java.lang.Runnable
    public final void run() {
        BooleanFlag.counter.incrementAndGet();
    }
}
