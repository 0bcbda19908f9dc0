package app.collect;

/** The value that ValueSupplier hands out. */
public final class DefaultValue implements Value {
}
