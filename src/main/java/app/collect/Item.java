package app.collect;

/** An item of a catalog. */
public final class Item {
}
