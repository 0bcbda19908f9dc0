package app.collect;

/** Bytes of a string field not yet decoded. */
public final class ByteSlice {
    public final byte[] bytes;

    public ByteSlice(byte[] bytes) {
        this.bytes = bytes;
    }

    public int size() {
        return bytes.length;
    }
}
