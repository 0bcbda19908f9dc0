package app.collect;

import java.util.List;

public final class RepeatedFieldMerger extends ListSchema {
    @Override // app.collect.ListSchema
    public final void makeImmutable(long j, Object obj) {
        AbstractProtobufList abstractProtobufList = (AbstractProtobufList) ((ProtobufList) UnsafeAccess.getObject(j, obj));
        if (abstractProtobufList.mutable) {
            abstractProtobufList.mutable = false;
        }
    }

    @Override // app.collect.ListSchema
    public final void mergeList(long j, Object obj, Object obj2) {
        ProtobufList protobufList = (ProtobufList) UnsafeAccess.getObject(j, obj);
        List list = (ProtobufList) UnsafeAccess.getObject(j, obj2);
        int size = protobufList.size();
        int size2 = list.size();
        if (size > 0 && size2 > 0) {
            if (!((AbstractProtobufList) protobufList).mutable) {
                protobufList = protobufList.mutableCopyWithCapacity(size2 + size);
            }
            protobufList.addAll(list);
        }
        UnsafeAccess.putObject(j, obj, size > 0 ? protobufList : list);
    }
}
