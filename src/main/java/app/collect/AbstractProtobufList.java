package app.collect;

import java.util.AbstractList;

/** A message's list, changeable only while it is mutable. */
public abstract class AbstractProtobufList extends AbstractList implements ProtobufList {
    public boolean mutable;

    protected AbstractProtobufList(boolean mutable) {
        this.mutable = mutable;
    }

    /** Fails when the list may no longer change. */
    public final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
