package app.collect;

/** Where a schema's writeTo writes a message's fields. */
public final class ProtoWriter {
}
