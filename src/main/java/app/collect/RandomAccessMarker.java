package app.collect;

/** Marks the message lists that can hand out their own changeable copies. */
public interface RandomAccessMarker {
}
