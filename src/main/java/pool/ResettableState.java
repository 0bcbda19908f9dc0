package pool;

import state.PoolEntry;

import collection.ItemList;

import util.PathJoiner;

/**
 * Pool entry whose clear only completes when pendingItems is empty, and it then leaves size at 0.
 */
public final class ResettableState extends PoolEntry {
    public final ItemList pendingItems = new ItemList();

    @Override
    public final void clear() {
        int size = this.pendingItems.size;
        // A non-empty list fails here; only an empty list is reset.
        if (size > 0) {
            PathJoiner.join(this.pendingItems.items[0]);
            throw null;
        }
        Object[] items = this.pendingItems.items;
        int i = size - 1;
        while (i >= 0) {
            items[i] = null;
            i--;
        }
        this.pendingItems.size = 0;
    }
}
