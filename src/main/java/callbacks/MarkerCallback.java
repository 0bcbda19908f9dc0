package callbacks;

import kotlin.Function;

/**
 * Marker type with no methods of its own; it only extends Function.
 */
public interface MarkerCallback extends Function {
}
