/*
 * Holds a record with a name, start and end times, an offset and a list of Item entries, and
 * tracks which scalar fields were set in bitField (1 name, 2 start time, 4 end time, 8 offset).
 * Static mutators take the target catalog as an argument. Every list mutator except clearItems
 * first calls ensureItemsMutable, so writes never touch the shared EMPTY list. The static block
 * creates one default instance and registers it; newBuilder and dynamicMethod hand that instance
 * out.
 */
package app.collect;

import java.util.List;

public final class Catalog extends GeneratedMessage {
    private static final Catalog defaultInstance;
    private int bitField;
    private long startTime;
    private long endTime;
    private int offset;
    /**
     * Starts as the shared ProtoDefaults.EMPTY list, so it must go through ensureItemsMutable
     * before any add, set or remove.
     */
    private ProtobufList items = ProtoDefaults.EMPTY;
    private String name = "";

    static {
        defaultInstance = new Catalog();
        GeneratedMessage.registerDefaultInstance(Catalog.class, defaultInstance);
    }

    public static void addAllItems(Catalog catalog, Iterable iterable) {
        catalog.ensureItemsMutable();
        MessageInfoHolder.addAll(iterable, catalog.items);
    }

    public static void clearItems(Catalog catalog) {
        // Points back at the shared empty list rather than emptying the current one, so the next
        // list mutator makes a fresh mutable copy.
        catalog.items = ProtoDefaults.EMPTY;
    }

    public static void removeItem(Catalog catalog, int index) {
        catalog.ensureItemsMutable();
        catalog.items.remove(index);
    }

    public static void setName(Catalog catalog, String name) {
        // getClass throws NullPointerException on a null name before bitField or name change, so a
        // null never marks the name as present.
        name.getClass();
        catalog.bitField |= 1;
        catalog.name = name;
    }

    public static void setStartTime(long startTime, Catalog catalog) {
        catalog.bitField |= 2;
        catalog.startTime = startTime;
    }

    public static void setEndTime(long endTime, Catalog catalog) {
        catalog.bitField |= 4;
        catalog.endTime = endTime;
    }

    public static CatalogBuilder newBuilder() {
        return (CatalogBuilder) defaultInstance.createBuilder();
    }

    public static void setItem(Catalog catalog, int index, Item item) {
        catalog.ensureItemsMutable();
        catalog.items.set(index, item);
    }

    public static void addItem(Catalog catalog, Item item) {
        catalog.ensureItemsMutable();
        catalog.items.add(item);
    }

    public final boolean hasOffset() {
        return (bitField & 8) != 0;
    }

    public final boolean hasEndTime() {
        return (bitField & 4) != 0;
    }

    public final boolean hasStartTime() {
        return (bitField & 2) != 0;
    }

    /**
     * Copies only when the current list's mutable flag is false. After clearItems, the first
     * addItem replaces EMPTY with a mutable copy, and later adds reuse that copy.
     */
    public final void ensureItemsMutable() {
        ProtobufList list = this.items;
        if (!((AbstractProtobufList) list).mutable) {
            this.items = GeneratedMessage.mutableCopy(list);
        }
    }

    // Returns the object requested by the given method index.
    @Override
    public final Object dynamicMethod(int i) {
        // Maps i to a result: 1 gives the byte 1, 3 builds the message info over the default
        // instance, 4 a new empty Catalog, 5 a builder, 6 the default instance; 2 and any other
        // value fall through to null.
        switch (i - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", "", Item.class, "", "", "", ""};
                Catalog m = defaultInstance;
                return new RawMessageInfo(m, "", objects);
            }
            case 3: {
                return new Catalog();
            }
            case 4: {
                return new CatalogBuilder(defaultInstance);
            }
            case 5: {
                return defaultInstance;
            }
            default:
                return null;
        }
    }

    public final int getOffset() {
        return offset;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final long getEndTime() {
        return endTime;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final Item getItem(int index) {
        return (Item) items.get(index);
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the items field itself; if a later mutator swaps in a mutable copy, a list obtained
     * earlier no longer reflects the catalog.
     */
    public final List getItemList() {
        return items;
    }
}
