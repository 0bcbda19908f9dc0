/*
 * Two-argument function of a view and a value; ActionDialog and ClickDispatcher call it.
 */
package callbacks;

import kotlin.jvm.functions.Function2;

public interface ViewCallback extends Function2 {
    Object invoke(Object view, Object value);
}
