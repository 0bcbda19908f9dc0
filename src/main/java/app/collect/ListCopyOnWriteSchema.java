package app.collect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListCopyOnWriteSchema extends ListSchema {
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override // app.collect.ListSchema
    public final void makeImmutable(long j, Object obj) {
        List unmodifiableList;
        List list = (List) UnsafeAccess.getObject(j, obj);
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
        UnsafeAccess.putObject(j, obj, unmodifiableList);
    }

    @Override // app.collect.ListSchema
    public final void mergeList(long j, Object obj, Object obj2) {
        List list2 = (List) UnsafeAccess.getObject(j, obj2);
        int size = list2.size();
        List list3 = (List) UnsafeAccess.getObject(j, obj);
        if (list3.isEmpty()) {
            if (list3 instanceof LazyStringList) {
                list3 = new LazyStringArrayList(size);
            } else if ((list3 instanceof RandomAccessMarker) && (list3 instanceof ProtobufList)) {
                list3 = ((ProtobufList) list3).mutableCopyWithCapacity(size);
            } else {
                list3 = new ArrayList(size);
            }
            UnsafeAccess.putObject(j, obj, list3);
        } else {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list3.getClass())) {
                ArrayList arrayList = new ArrayList(list3.size() + size);
                arrayList.addAll(list3);
                UnsafeAccess.putObject(j, obj, arrayList);
                list3 = arrayList;
            } else if (list3 instanceof UnmodifiableLazyList) {
                LazyStringArrayList lazyStringArrayList = new LazyStringArrayList(list3.size() + size);
                lazyStringArrayList.addAll(lazyStringArrayList.list.size(), (UnmodifiableLazyList) list3);
                UnsafeAccess.putObject(j, obj, lazyStringArrayList);
                list3 = lazyStringArrayList;
            } else if ((list3 instanceof RandomAccessMarker) && (list3 instanceof ProtobufList)) {
                ProtobufList protobufList = (ProtobufList) list3;
                if (!((AbstractProtobufList) protobufList).mutable) {
                    list3 = protobufList.mutableCopyWithCapacity(list3.size() + size);
                    UnsafeAccess.putObject(j, obj, list3);
                }
            }
        }
        int size1 = list3.size();
        int size2 = list2.size();
        if (size1 > 0 && size2 > 0) {
            list3.addAll(list2);
        }
        UnsafeAccess.putObject(j, obj, size1 > 0 ? list3 : list2);
    }
}
