/*
 * Supplies the event flag holder. The constructor wraps an EventSupplierBuilder in a
 * ProviderFactory passed through Suppliers.memoize, and get casts the supplier's value to
 * EventFlagsHolder.
 */
package app.collect;

import app.util.Suppliers;

public final class EventSupplier implements Supplier {
    public static final EventSupplier INSTANCE = new EventSupplier();
    public final Supplier supplier;

    public EventSupplier() {
        EventSupplierBuilder eventSupplierBuilder = new EventSupplierBuilder();
        ProviderFactory providerFactory = new ProviderFactory(eventSupplierBuilder);
        this.supplier = Suppliers.memoize(providerFactory);
    }

    @Override // app.collect.Supplier
    public final Object get() {
        return (EventFlagsHolder) this.supplier.get();
    }
}
