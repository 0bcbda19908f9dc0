package app.collect;

/** A source of one value. */
public interface Supplier {
    Object get();
}
