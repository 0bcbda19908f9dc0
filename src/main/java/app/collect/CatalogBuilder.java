package app.collect;

/** The builder of a Catalog. */
public final class ItemBuilder extends GeneratedMessageLiteBuilder {
    public ItemBuilder(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}
