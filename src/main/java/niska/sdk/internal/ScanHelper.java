/*
 * Declares an empty final class with no fields or methods.
 */
package niska.sdk.internal;

public final class ScanHelper {
}
