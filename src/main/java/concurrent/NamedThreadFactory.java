package concurrent;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Threads from another factory, named by a format that takes a running number, such as "cte:e:%d". */
public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String format;
    public final AtomicLong counter;

    public NamedThreadFactory(ThreadFactory delegate, String format, AtomicLong counter) {
        this.delegate = delegate;
        this.format = format;
        this.counter = counter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        thread.setName(String.format(Locale.ROOT, format, counter.getAndIncrement()));
        return thread;
    }
}
