package app.collect;

/** A supplier of one given instance. */
public final class ProviderFactory implements Supplier {
    public final Object instance;

    public ProviderFactory(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}
