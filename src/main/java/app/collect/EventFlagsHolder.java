package app.collect;

/** Flags of the event handling. */
public interface EventFlagsHolder {
}
