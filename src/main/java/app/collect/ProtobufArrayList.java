package app.collect;

import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

/** A message's list of values kept in an ArrayList. */
public final class ProtobufArrayList extends AbstractProtobufList implements RandomAccess, RandomAccessMarker {
    private final List list;

    public ProtobufArrayList(List list, boolean mutable) {
        super(mutable);
        this.list = list;
    }

    @Override
    public ProtobufList mutableCopyWithCapacity(int capacity) {
        if (capacity < list.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList copy = new ArrayList(capacity);
        copy.addAll(list);
        return new ProtobufArrayList(copy, true);
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public void add(int index, Object element) {
        ensureMutable();
        list.add(index, element);
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        return list.set(index, element);
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        modCount++;
        return list.remove(index);
    }
}
