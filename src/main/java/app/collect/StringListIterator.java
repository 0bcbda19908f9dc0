/*
 * Read-only ListIterator over the delegate list of an UnmodifiableLazyList, starting at a given
 * index. Navigation calls forward to the wrapped iterator, and next and previous cast results to
 * String. add, remove and set throw UnsupportedOperationException.
 */
package app.collect;

import java.util.ListIterator;

public final class StringListIterator implements ListIterator {
    public final ListIterator iterator;

    public StringListIterator(UnmodifiableLazyList list, int index) {
        // With index 2, the first next() returns the delegate's element at position 2; under the
        // List contract an index below zero or above size throws IndexOutOfBoundsException here.
        this.iterator = list.delegate.listIterator(index);
    }

    @Override
    public final void add(Object element) {
        String str = (String) element;
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final boolean hasPrevious() {
        return this.iterator.hasPrevious();
    }

    @Override
    public final Object next() {
        // A delegate element that is not a String fails here with ClassCastException.
        return (String) this.iterator.next();
    }

    @Override
    public final int nextIndex() {
        return this.iterator.nextIndex();
    }

    @Override
    public final Object previous() {
        return (String) this.iterator.previous();
    }

    @Override
    public final int previousIndex() {
        return this.iterator.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        String str = (String) element;
        throw new UnsupportedOperationException();
    }
}
