/*
 * Supplies the audience flag holder. The constructor wraps an AudienceFlags in a ProviderFactory
 * passed through Suppliers.memoize, and get casts the supplier's value to AudienceFlagsHolder.
 */
package app.collect;

import app.util.Suppliers;

public final class SessionFlags implements Supplier {
    public static final SessionFlags INSTANCE = new SessionFlags();
    public final Supplier supplier;

    public SessionFlags() {
        AudienceFlags audienceFlags = new AudienceFlags();
        ProviderFactory providerFactory = new ProviderFactory(audienceFlags);
        this.supplier = Suppliers.memoize(providerFactory);
    }

    /**
     * Makes the supplier produce its holder and discards the value.
     */
    public static void ensureInitialized() {
        ((AudienceFlagsHolder) INSTANCE.supplier.get()).getClass();
    }

    @Override // app.collect.Supplier
    public final Object get() {
        return (AudienceFlagsHolder) this.supplier.get();
    }
}
