/*
 * Single-method function type that maps one object to another.
 */
package callbacks;

import kotlin.Function;

public interface Transformer extends Function {
    Object transform(Object input);
}
