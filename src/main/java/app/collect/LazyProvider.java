/*
 * Singleton Supplier whose get() returns the value of a supplier made by Suppliers.memoize over a
 * ProviderFactory and ProviderSource, cast to MessageMarker.
 */
package app.collect;

import app.util.Suppliers;

public final class LazyProvider implements Supplier {
    public static final LazyProvider INSTANCE = new LazyProvider();
    public final Supplier supplier = Suppliers.memoize(new ProviderFactory(new ProviderSource()));

    @Override
    public final Object get() {
        return (MessageMarker) this.supplier.get();
    }
}
