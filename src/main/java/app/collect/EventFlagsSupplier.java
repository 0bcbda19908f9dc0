/*
 * Supplies the background-session flag holder. The constructor wraps a BackgroundSessionFlags in a
 * ProviderFactory and passes that through Suppliers.memoize, and get returns that supplier's value
 * cast to EventFlagsMarker.
 */
package app.collect;

import app.util.Suppliers;

public final class EventFlagsSupplier implements Supplier {
    public static final EventFlagsSupplier INSTANCE = new EventFlagsSupplier();
    public final Supplier supplier;

    public EventFlagsSupplier() {
        BackgroundSessionFlags backgroundSessionFlags = new BackgroundSessionFlags();
        ProviderFactory providerFactory = new ProviderFactory(backgroundSessionFlags);
        this.supplier = Suppliers.memoize(providerFactory);
    }

    @Override // app.collect.Supplier
    public final Object get() {
        return (EventFlagsMarker) this.supplier.get();
    }
}
