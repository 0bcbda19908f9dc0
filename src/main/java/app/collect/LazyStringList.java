/*
 * String list that also accepts and exposes elements in raw byte form.
 */
package app.collect;

import java.util.List;

public interface LazyStringList extends List {
    List asUnmodifiableView();

    void addByteString(ByteSlice byteSlice);

    Object getRaw(int i);

    LazyStringList mutableCopy();
}
