/*
 * Iterates map keys as JsString values, so script code sees property names as strings. The wrapped
 * iterator must yield Strings, or next fails the cast.
 */
package app.collect;

import java.util.Iterator;

public final class WrappedKeyIterator implements Iterator {
    public final Iterator iterator;

    public WrappedKeyIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return new JsString((String) this.iterator.next());
    }
}
