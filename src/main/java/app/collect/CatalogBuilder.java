package app.collect;

/** The builder of a Catalog. */
public final class CatalogBuilder extends GeneratedMessageLiteBuilder {
    public CatalogBuilder(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}
