package app.util;

import app.collect.Supplier;

/** Suppliers that ask their delegate once and keep its answer. */
public final class Suppliers {
    private Suppliers() {
    }

    public static Supplier memoize(Supplier delegate) {
        return new Supplier() {
            private volatile boolean done;
            private Object value;

            @Override
            public Object get() {
                if (!done) {
                    synchronized (this) {
                        if (!done) {
                            value = delegate.get();
                            done = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
