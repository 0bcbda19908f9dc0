/*
 * Strategies for freezing and merging a repeated field at a given offset, with one shared instance
 * for general lists and one for protobuf-only lists.
 */
package app.collect;

public abstract class ListSchema {
    public static final ListCopyOnWriteSchema COPY_ON_WRITE_SCHEMA;
    public static final RepeatedFieldMerger MERGE_SCHEMA;

    static {
        COPY_ON_WRITE_SCHEMA = new ListCopyOnWriteSchema();
        MERGE_SCHEMA = new RepeatedFieldMerger();
    }

    public abstract void makeImmutable(long offset, Object message);

    public abstract void mergeList(long offset, Object message, Object other);
}
