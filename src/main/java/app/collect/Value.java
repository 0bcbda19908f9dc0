package app.collect;

/** A value that a supplier hands out. */
public interface Value {
}
