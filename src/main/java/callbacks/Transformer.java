package callbacks;

import runtime.FunctionMarker;

/**
 * Callback that maps one object to another through transform.
 */
public interface Transformer extends FunctionMarker {
    Object transform(Object input);
}
