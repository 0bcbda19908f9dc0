package app.collect;

import base.SupplierUtil;

public final class LazyProvider implements Supplier {
    public static final LazyProvider INSTANCE = new LazyProvider();
    public final Supplier supplier = SupplierUtil.wrap(new ProviderFactory(new ProviderSource()));

    @Override
    public final Object get() {
        return (MessageMarker) this.supplier.get();
    }
}
