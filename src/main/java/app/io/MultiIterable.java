package app.io;

import kotlin.sequences.Sequence;

import java.util.Iterator;

/**
 * Kind 0 iterates the lines of a BufferedReader source, kind 1 returns the source iterator,
 * any other kind iterates the source iterable.
 */
public final class MultiIterable implements Sequence {
    public final Object source;

    public final int kind;

    public MultiIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 builds a new LineIterator on each call, but all of them share one reader. Kind 1
        // hands back the same iterator every time, so it can only be walked once.
        switch (this.kind) {
            case 0:
                return new LineIterator(this);
            case 1:
                return (Iterator) this.source;
            default:
                return ((Iterable) this.source).iterator();
        }
    }
}
