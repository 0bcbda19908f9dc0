/*
 * Immutable list over a backing array, of which only the first length slots count. The
 * internal-array accessors report that range as [0, length).
 */
package app.collect;

import app.collections.CollectionUtils;

public final class RegularImmutableList extends ImmutableList {
    public static final RegularImmutableList EMPTY = new RegularImmutableList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    public RegularImmutableList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final Object get(int i) {
        // Checks against length, not the array size, so slots past length cannot be read.
        CollectionUtils.checkElementIndex(i, this.length);
        Object obj = this.elements[i];
        // getClass() throws NullPointerException if the slot holds null.
        obj.getClass();
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final int internalArrayEnd() {
        return this.length;
    }

    @Override
    public final int copyIntoArray(Object[] destination) {
        int count = this.length;
        // The destination must hold at least length slots from index 0; the copied count is
        // returned.
        System.arraycopy(this.elements, 0, destination, 0, count);
        return count;
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }
}
