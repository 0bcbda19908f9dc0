package callbacks;

import runtime.FunctionMarker;

/**
 * Callback that takes a view and a value and returns an object.
 */
public interface ViewCallback extends FunctionMarker {
    Object invoke(Object view, Object value);
}
