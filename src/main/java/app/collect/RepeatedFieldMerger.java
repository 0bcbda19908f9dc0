/*
 * Freezes and merges repeated fields that are always ProtobufLists, reaching each one by offset
 * through UnsafeAccess.
 */
package app.collect;

import java.util.List;

public final class RepeatedFieldMerger extends ListSchema {
    @Override // app.collect.ListSchema
    public final void makeImmutable(long offset, Object message) {
        AbstractProtobufList abstractProtobufList = (AbstractProtobufList) ((ProtobufList) UnsafeAccess.getObject(offset, message));
        if (abstractProtobufList.mutable) {
            abstractProtobufList.mutable = false;
        }
    }

    /**
     * Appends only when both lists are non-empty, first copying a frozen target with capacity for
     * both. If the target is empty, the field takes the other message's list object itself.
     */
    @Override // app.collect.ListSchema
    public final void mergeList(long offset, Object message, Object other) {
        ProtobufList mine = (ProtobufList) UnsafeAccess.getObject(offset, message);
        List others = (ProtobufList) UnsafeAccess.getObject(offset, other);
        int mineSize = mine.size();
        int othersSize = others.size();
        if (mineSize > 0 && othersSize > 0) {
            if (!((AbstractProtobufList) mine).mutable) {
                mine = mine.mutableCopyWithCapacity(othersSize + mineSize);
            }
            mine.addAll(others);
        }
        UnsafeAccess.putObject(offset, message, mineSize > 0 ? mine : others);
    }
}
