/*
 * Wraps a Kotlin one-argument function as a LiveData Observer and passes each changed value to it.
 * Every member gives the same result for mode 0 and for any other mode, so the mode tells
 * instances apart without changing their behaviour.
 */
package app.camera;

import app.kotlin.internal.Intrinsics;

public final class ObserverAdapter implements androidx.lifecycle.Observer<Object> {
    public final int mode;
    public final kotlin.jvm.functions.Function1 delegate;

    public ObserverAdapter(final kotlin.jvm.functions.Function1 delegate, final int mode) {
        this.mode = mode;
        this.delegate = delegate;
    }

    @Override
    public final void onChanged(final Object o) {
        switch (this.mode) {
            default: {
                this.delegate.invoke(o);
                return;
            }
            case 0: {
                this.delegate.invoke(o);
                return;
            }
        }
    }

    public final kotlin.jvm.functions.Function1 getDelegate() {
        switch (this.mode) {
            default: {
                return this.delegate;
            }
            case 0: {
                return this.delegate;
            }
        }
    }

    /**
     * Equality depends only on the delegates, whatever the modes. Two adapters built separately
     * around the same function therefore compare equal.
     */
    @Override
    public final boolean equals(final Object o) {
        switch (this.mode) {
            default: {
                return o instanceof ObserverAdapter && Intrinsics.areEqual(this.delegate, ((ObserverAdapter) o).getDelegate());
            }
            case 0: {
                return o instanceof ObserverAdapter && Intrinsics.areEqual(this.delegate, ((ObserverAdapter) o).getDelegate());
            }
        }
    }

    /**
     * Hashes only the delegate, which keeps this consistent with equals.
     */
    @Override
    public final int hashCode() {
        switch (this.mode) {
            default: {
                return this.delegate.hashCode();
            }
            case 0: {
                return this.delegate.hashCode();
            }
        }
    }
}
