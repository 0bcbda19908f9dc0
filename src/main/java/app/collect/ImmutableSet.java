/*
 * Base for immutable sets, with a factory that removes duplicates through an open-addressing table
 * with linear probing. construct returns the shared empty set, a SingletonImmutableSet, or a
 * RegularImmutableSet that holds the distinct elements, the probe table, its mask and the sum of
 * their hash codes. chooseTableSize sizes that table, and smear places each hash in it. equals
 * compares by size and containsAll, so it works against any Set.
 */
package app.collect;

import java.util.Arrays;
import java.util.Set;
import app.text.StringUtils;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    public static final int SPLITERATOR_CHARACTERISTICS = 0;
    public transient ImmutableList asList;

    // Returns a power-of-two table size that keeps the load factor at or below 0.7.
    public static int chooseTableSize(int n) {
        // Example: n=5 gives highestOneBit(4)=4, doubled to 8, and 8*0.7=5.6 >= 5, so 8; n=6 needs
        // 16. The bound 751619276 is 0.7 of 2^30, past which the size is capped at 2^30.
        int max = Math.max(n, 2);
        if (max < 751619276) {
            int tableSize = Integer.highestOneBit(max - 1);
            do {
                tableSize += tableSize;
            } while (((double) tableSize) * 0.7d < max);
            return tableSize;
        }
        if (max < 1073741824) {
            return 1073741824;
        }
        throw new IllegalArgumentException("collection too large");
    }

    @Override
    public abstract int hashCode();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equal sets have equal hash codes, so when both are RegularImmutableSet a mismatch rules
        // out equality without running containsAll.
        if ((obj instanceof ImmutableSet) && (this instanceof RegularImmutableSet) && (obj instanceof RegularImmutableSet) && hashCode() != obj.hashCode()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            // A set that rejects null or foreign element types may throw from containsAll; that
            // counts as unequal.
            try {
                if (size() == set.size() && containsAll(set)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
            }
        }
        return false;
    }

    /** Spreads a hash code over the table's slots; building and probing the table use it alike. */
    static int smear(int hash) {
        // Multiplies, rotates and multiplies again so that the high bits of the hash affect the
        // low bits kept by the mask.
        return (int) (Integer.rotateLeft((int) (hash * -862048943L), 15) * 461845907L);
    }

    public static ImmutableSet construct(int n, Object... elements) {
        if (n == 0) {
            return RegularImmutableSet.EMPTY;
        }
        if (n != 1) {
            int tableSize = chooseTableSize(n);
            Object[] table = new Object[tableSize];
            int mask = tableSize - 1;
            int hashSum = 0;
            int uniqueCount = 0;
            // Compacts elements in place: each new distinct element goes to elements[uniqueCount],
            // so [a, b, a] ends as [a, b, null] in first-seen order.
            for (int i = 0; i < n; i++) {
                Object element = elements[i];
                if (element == null) {
                    throw new NullPointerException(StringUtils.concat("at index ", i));
                }
                int hash = element.hashCode();
                // Smear the hash code before linear probing.
                int probe = smear(hash);
                while (true) {
                    // The mask keeps the slot in range. Load stays at or below 0.7, so an empty
                    // slot always exists and probing ends.
                    int slot = probe & mask;
                    Object existing = table[slot];
                    if (existing == null) {
                        elements[uniqueCount] = element;
                        table[slot] = element;
                        // hashSum adds raw hashes of distinct elements only, wrapping on int
                        // overflow.
                        hashSum += hash;
                        uniqueCount++;
                        break;
                    }
                    if (existing.equals(element)) {
                        break;
                    }
                    probe++;
                }
            }
            Arrays.fill(elements, uniqueCount, n, (Object) null);
            if (uniqueCount == 1) {
                Object onlyElement = elements[0];
                onlyElement.getClass();
                return new SingletonImmutableSet(onlyElement);
            }
            // Heavy duplication leaves the table oversized. For example, n=10 gives 16 slots, but
            // with 2 unique elements chooseTableSize(2)=4 < 8, so the set is rebuilt.
            if (chooseTableSize(uniqueCount) < (tableSize / 2)) {
                return construct(uniqueCount, elements);
            }
            Object[] uniqueElements = elements;
            // Small results get a trimmed copy; larger ones keep the caller's array with its null
            // tail.
            if (uniqueCount < 10) {
                uniqueElements = Arrays.copyOf(elements, uniqueCount);
            }
            return new RegularImmutableSet(uniqueElements, hashSum, table, mask, uniqueCount);
        }
        Object firstElement = elements[0];
        // getClass() throws NullPointerException for a null single element.
        firstElement.getClass();
        return new SingletonImmutableSet(firstElement);
    }
}
