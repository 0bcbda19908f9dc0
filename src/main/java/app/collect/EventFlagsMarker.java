/*
 * Memberless type tag; BackgroundSessionFlags implements it and EventFlagsSupplier returns it.
 */
package app.collect;

public interface EventFlagsMarker {
}
