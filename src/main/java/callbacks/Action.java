package callbacks;

import kotlin.jvm.functions.Function0;

/**
 * A command without arguments. It is a Kotlin `() -> Any?`; callers run it as invoke.
 */
public interface Action extends Function0 {
}
