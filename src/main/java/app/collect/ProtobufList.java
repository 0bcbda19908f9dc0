package app.collect;

import java.util.List;

/** A list of a message's repeated field. */
public interface ProtobufList extends List {
    /** A changeable copy with room for at least the given number of elements. */
    ProtobufList mutableCopyWithCapacity(int capacity);
}
