package app.collect;

/** An item of an event message. */
public final class SecondaryItem {
}
