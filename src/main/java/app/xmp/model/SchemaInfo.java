package app.xmp.model;

/** The schema that a PropertyNode belongs to. */
public final class SchemaInfo {
}
