package app.collect;

import java.util.Iterator;

/** An iterator through which nothing can be removed. */
public abstract class UnmodifiableIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
