package app.collect;

/** A component of a component message. */
public final class ComponentItem {
}
