/*
 * Freezes and merges the repeated fields of message objects, reaching each field by its offset
 * through UnsafeAccess. makeImmutable picks a freezing strategy by list type. mergeList first
 * makes the target list writable, sized for both lists, and then appends the other message's
 * elements. Lists of the unmodifiable-wrapper class count as frozen and are copied before any
 * write.
 */
package app.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListCopyOnWriteSchema extends ListSchema {
    /**
     * Runtime class of Collections.unmodifiableList, used to recognise read-only wrapper lists
     * that must not be written to.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    /**
     * Lazy string lists are swapped for their mutableCopy result, and protobuf lists only have
     * their mutable flag cleared in place. Wrappers are left alone, and any other list is wrapped
     * read-only and stored back.
     */
    @Override // app.collect.ListSchema
    public final void makeImmutable(long offset, Object message) {
        List unmodifiableList;
        List list = (List) UnsafeAccess.getObject(offset, message);
        if (list instanceof LazyStringList) {
            unmodifiableList = ((LazyStringList) list).mutableCopy();
        } else {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            if (!(list instanceof RandomAccessMarker) || !(list instanceof ProtobufList)) {
                unmodifiableList = Collections.unmodifiableList(list);
            } else {
                AbstractProtobufList abstractProtobufList = (AbstractProtobufList) list;
                if (abstractProtobufList.mutable) {
                    abstractProtobufList.mutable = false;
                    return;
                }
                return;
            }
        }
        UnsafeAccess.putObject(offset, message, unmodifiableList);
    }

    /**
     * Example: with an empty target and 3 other elements, an empty list is installed and mineSize
     * is 0. The field then ends up holding the other message's own list object, not a copy.
     */
    @Override // app.collect.ListSchema
    public final void mergeList(long offset, Object message, Object other) {
        List others = (List) UnsafeAccess.getObject(offset, other);
        int otherSize = others.size();
        List mine = (List) UnsafeAccess.getObject(offset, message);
        if (mine.isEmpty()) {
            if (mine instanceof LazyStringList) {
                mine = new LazyStringArrayList(otherSize);
            } else if ((mine instanceof RandomAccessMarker) && (mine instanceof ProtobufList)) {
                mine = ((ProtobufList) mine).mutableCopyWithCapacity(otherSize);
            } else {
                mine = new ArrayList(otherSize);
            }
            UnsafeAccess.putObject(offset, message, mine);
        } else {
            // A read-only wrapper is copied into an ArrayList sized for both lists so that the
            // later addAll can succeed.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(mine.getClass())) {
                ArrayList arrayList = new ArrayList(mine.size() + otherSize);
                arrayList.addAll(mine);
                UnsafeAccess.putObject(offset, message, arrayList);
                mine = arrayList;
            } else if (mine instanceof UnmodifiableLazyList) {
                LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(mine.size() + otherSize);
                lazyStringArrayList.addAll(lazyStringArrayList.list.size(), (UnmodifiableLazyList) mine);
                UnsafeAccess.putObject(offset, message, lazyStringArrayList);
                mine = lazyStringArrayList;
            } else if ((mine instanceof RandomAccessMarker) && (mine instanceof ProtobufList)) {
                ProtobufList protobufList = (ProtobufList) mine;
                if (!((AbstractProtobufList) protobufList).mutable) {
                    mine = protobufList.mutableCopyWithCapacity(mine.size() + otherSize);
                    UnsafeAccess.putObject(offset, message, mine);
                }
            }
        }
        int mineSize = mine.size();
        int othersSize = others.size();
        // Appends only when both sides have elements; an empty other list leaves the target's
        // contents as they are.
        if (mineSize > 0 && othersSize > 0) {
            mine.addAll(others);
        }
        UnsafeAccess.putObject(offset, message, mineSize > 0 ? mine : others);
    }
}
