package niska.sdk.internal;

/**
 * Marker interface implemented by {@link ScanController}.
 */
public interface ScanListener {
}
