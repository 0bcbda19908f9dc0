package app.collect;

import java.util.Iterator;

/**
 * An immutable set of two or more elements (or none): the elements in order, and the open-addressed hash table that
 * ImmutableSet.construct filled, probed the same way.
 */
public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(new Object[0], 0, null, 0, 0);

    public final transient Object[] elements;
    public final transient Object[] table;
    private final transient int mask;
    private final transient int hashCode;
    private final transient int size;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public boolean contains(Object o) {
        if (o == null || table == null) {
            return false;
        }
        for (int probe = smear(o.hashCode()); ; probe++) {
            Object existing = table[probe & mask];
            if (existing == null) {
                return false;
            }
            if (existing.equals(o)) {
                return true;
            }
        }
    }

    @Override
    public Iterator iterator() {
        return new RegularImmutableList(size, elements).iterator();
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
