/*
 * Marker interface with no members; LazyProvider casts its supplied value to it.
 */
package app.collect;

public interface MessageMarker {
}
