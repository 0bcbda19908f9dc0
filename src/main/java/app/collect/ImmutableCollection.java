package app.collect;

import java.util.AbstractCollection;

/** A collection that never changes once built. One that keeps its elements in an array tells where they lie. */
public abstract class ImmutableCollection extends AbstractCollection {
    /** The array holding the elements from internalArrayStart() to internalArrayEnd(), or null if there is none. */
    public Object[] internalArray() {
        return null;
    }

    public int internalArrayStart() {
        throw new UnsupportedOperationException();
    }

    public int internalArrayEnd() {
        throw new UnsupportedOperationException();
    }

    /** Copies the elements to the start of the destination; returns how many. */
    public int copyIntoArray(Object[] destination) {
        int count = 0;
        for (Object element : this) {
            destination[count++] = element;
        }
        return count;
    }
}
