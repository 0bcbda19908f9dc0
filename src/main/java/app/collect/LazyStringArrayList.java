/*
 * Protobuf string list whose elements may be held as String, ByteSlice or byte[] and are decoded
 * to String when read. get decodes UTF-8 and writes the String back into the slot only when the
 * bytes are valid UTF-8, so later reads reuse it; remove and set return the old element decoded
 * but never cache it. Each mutating method calls ensureMutable first and bumps modCount. The
 * no-argument form is a frozen empty list, while the capacity and ArrayList forms are mutable.
 */
package app.collect;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractProtobufList implements RandomAccess, LazyStringList {
    /**
     * Backing store with mixed element kinds; getRaw and the unmodifiable view expose elements
     * without decoding them.
     */
    public final List list;

    static {
        new LazyStringArrayList();
    }

    public LazyStringArrayList() {
        super(false);
        this.list = Collections.emptyList();
    }

    /**
     * Wraps the backing list without decoding, so callers see each element in its stored form.
     */
    @Override // app.collect.LazyStringList
    public final List asUnmodifiableView() {
        return Collections.unmodifiableList(this.list);
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, Object obj) {
        String str = (String) obj;
        ensureMutable();
        this.list.add(i, str);
        this.modCount++;
    }

    @Override // java.util.AbstractList, java.util.List
    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        // Another LazyStringList is read through its raw view, so its byte-held elements are
        // copied as they are instead of being decoded first.
        if (collection instanceof LazyStringList) {
            collection = ((LazyStringList) collection).asUnmodifiableView();
        }
        boolean addAll = this.list.addAll(i, collection);
        this.modCount++;
        return addAll;
    }

    @Override // java.util.AbstractList, java.util.List
    public final void clear() {
        ensureMutable();
        this.list.clear();
        this.modCount++;
    }

    /**
     * Returns an UnmodifiableLazyList over this list when it is mutable, and this list itself when
     * it is already frozen. ListCopyOnWriteSchema.makeImmutable stores the result back into the
     * message.
     */
    @Override // app.collect.LazyStringList
    public final LazyStringList mutableCopy() {
        return this.mutable ? new UnmodifiableLazyList(this) : this;
    }

    /**
     * Example: a slot holding a valid 3-byte ByteSlice is decoded and replaced by the String, so
     * the next get returns that String directly. An invalid byte sequence is decoded again on
     * every call.
     */
    @Override // java.util.AbstractList, java.util.List
    public final String get(int i) {
        String str;
        Object obj = this.list.get(i);
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof ByteSlice) {
            ByteSlice byteSlice = (ByteSlice) obj;
            Charset charset = CharsetConstants.UTF_8;
            if (byteSlice.size() == 0) {
                str = "";
            } else {
                str = new String(byteSlice.bytes, 0, byteSlice.size(), charset);
            }
            int size = byteSlice.size();
            Utf8Holder.validator.getClass();
            if (Utf8Validator.isValidUtf8(byteSlice.bytes, 0, size)) {
                this.list.set(i, str);
            }
        } else {
            // Any element that is neither a String nor a ByteSlice is taken to be a byte[]; any
            // other type fails the cast.
            byte[] bArr = (byte[]) obj;
            Charset charset2 = CharsetConstants.UTF_8;
            str = new String(bArr, charset2);
            Utf8Holder.validator.getClass();
            if (Utf8Validator.isValidUtf8(bArr, 0, bArr.length)) {
                this.list.set(i, str);
            }
        }
        return str;
    }

    /**
     * i must be at least the current size, or IllegalArgumentException is thrown. The copy is a
     * new mutable list, so edits to it leave this list unchanged.
     */
    @Override // app.collect.ProtobufList
    public final ProtobufList mutableCopyWithCapacity(int i) {
        ArrayList list;
        if (i >= this.list.size()) {
            List list2 = this.list;
            list = new ArrayList(i);
            list.addAll(list2);
        } else {
            throw new IllegalArgumentException();
        }
        return new LazyStringArrayList(list);
    }

    public LazyStringArrayList(int i) {
        super(true);
        ArrayList arrayList = new ArrayList(i);
        this.list = arrayList;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean addAll(Collection collection) {
        return addAll(this.list.size(), collection);
    }

    @Override // app.collect.LazyStringList
    public final void addByteString(ByteSlice byteSlice) {
        ensureMutable();
        this.list.add(byteSlice);
        this.modCount++;
    }

    @Override // app.collect.LazyStringList
    public final Object getRaw(int i) {
        return this.list.get(i);
    }

    public LazyStringArrayList(ArrayList arrayList) {
        super(true);
        this.list = arrayList;
    }

    /**
     * Returns the removed element decoded as UTF-8 without validating it.
     */
    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        String str;
        ensureMutable();
        Object remove = this.list.remove(i);
        this.modCount++;
        if (remove instanceof String) {
            return (String) remove;
        }
        if (remove instanceof ByteSlice) {
            ByteSlice byteSlice = (ByteSlice) remove;
            Charset charset = CharsetConstants.UTF_8;
            if (byteSlice.size() == 0) {
                str = "";
            } else {
                str = new String(byteSlice.bytes, 0, byteSlice.size(), charset);
            }
            return str;
        }
        return new String((byte[]) remove, CharsetConstants.UTF_8);
    }

    /**
     * Stores the new String in place and returns the previous element decoded, whatever form it
     * was held in.
     */
    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object obj) {
        String str;
        String str2 = (String) obj;
        ensureMutable();
        Object obj2 = this.list.set(i, str2);
        if (obj2 instanceof String) {
            return (String) obj2;
        }
        if (obj2 instanceof ByteSlice) {
            ByteSlice byteSlice = (ByteSlice) obj2;
            Charset charset = CharsetConstants.UTF_8;
            if (byteSlice.size() == 0) {
                str = "";
            } else {
                str = new String(byteSlice.bytes, 0, byteSlice.size(), charset);
            }
            return str;
        }
        return new String((byte[]) obj2, CharsetConstants.UTF_8);
    }

    @Override // java.util.AbstractCollection, java.util.List
    public final int size() {
        return this.list.size();
    }
}
