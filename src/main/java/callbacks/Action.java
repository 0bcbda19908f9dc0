package callbacks;

import kotlin.jvm.functions.Function0;

/**
 * A command without arguments. It is a Kotlin `() -> Any?`; callers run it as invoke, execute, run or b.
 */
public interface Action extends Function0 {
    default Object execute() {
        return invoke();
    }

    default Object run() {
        return invoke();
    }

    default Object b() {
        return invoke();
    }
}
