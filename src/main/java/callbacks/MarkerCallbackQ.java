package callbacks;

import runtime.FunctionMarker;

/**
 * Marker type with no methods of its own; it only extends FunctionMarker.
 */
public interface MarkerCallbackQ extends FunctionMarker {
}
