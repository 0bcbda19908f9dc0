package app.collect;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/** A read-only view of a lazy string list: it reads through, and every change fails. */
public final class UnmodifiableLazyList extends AbstractList implements RandomAccess, LazyStringList {
    public final LazyStringList delegate;

    public UnmodifiableLazyList(LazyStringList delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get(int index) {
        return delegate.get(index);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public Object getRaw(int index) {
        return delegate.getRaw(index);
    }

    @Override
    public void addByteString(ByteSlice byteSlice) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List asUnmodifiableView() {
        return this;
    }

    @Override
    public LazyStringList mutableCopy() {
        return this;
    }

    @Override
    public ListIterator listIterator(int index) {
        return new StringListIterator(this, index);
    }

    @Override
    public Iterator iterator() {
        return listIterator(0);
    }
}
