/*
 * Marker interface with no members; MeasurementFlags implements it.
 */
package app.collect;

public interface FlagsHolder {
}
