/*
 * Supplies a Value from a supplier built over a ProviderFactory of a DefaultValue, passed through
 * Suppliers.memoize; INSTANCE offers one shared object.
 */
package app.collect;

import app.util.Suppliers;

public final class ValueSupplier implements Supplier {
    public static final ValueSupplier INSTANCE = new ValueSupplier();
    public final Supplier supplier;

    public ValueSupplier() {
        DefaultValue value = new DefaultValue();
        ProviderFactory factory = new ProviderFactory(value);
        this.supplier = Suppliers.memoize(factory);
    }

    @Override
    public final Object get() {
        // A result that is not a Value throws ClassCastException here.
        return (Value) this.supplier.get();
    }
}
