/*
 * Reads lines lazily from the BufferedReader held in a MultiIterable, keeping one line of
 * lookahead in nextLine. hasNext reads at most one line per call and caches it; next hands that
 * line out and clears the cache. Read errors, IOException included, are rethrown unchanged but
 * undeclared.
 */
package app.io;

import app.kotlin.internal.Intrinsics;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator {
    public final MultiIterable source;

    /**
     * Set once readLine returns null, so later hasNext calls never touch the reader again.
     */
    public boolean endReached;

    public String nextLine;

    public LineIterator(MultiIterable multiIterable) {
        this.source = multiIterable;
    }

    @Override
    public final boolean hasNext() {
        try {
            if (this.nextLine == null && !this.endReached) {
                // For input "a" then "b": the first hasNext reads "a", repeated calls return true
                // without reading, and next returns "a".
                String line = ((BufferedReader) this.source.source).readLine();
                this.nextLine = line;
                if (line == null) {
                    this.endReached = true;
                }
            }
            return this.nextLine != null;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            String str = this.nextLine;
            this.nextLine = null;
            Intrinsics.checkNotNull(str);
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Rethrows checked exceptions such as IOException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
