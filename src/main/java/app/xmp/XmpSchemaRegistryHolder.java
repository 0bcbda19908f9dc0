/*
 * The maps and the prefix pattern are set before registerDefaults and registerAliases run. A
 * RegistryException there aborts class initialization, so every use of this class then fails, and
 * the original cause is not attached.
 */
package app.xmp;

import app.registry.SchemaRegistry;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Holder for the global schema registry, set up when the class is initialized.
 */
public abstract class XmpSchemaRegistryHolder {
    public static final SchemaRegistry registry = new SchemaRegistry();

    static {
        registry.namespaces = new HashMap();
        registry.prefixes = new HashMap();
        registry.aliases = new HashMap();
        registry.prefixPattern = Pattern.compile("[/*?\\[\\]]");
        try {
            registry.registerDefaults();
            registry.registerAliases();
        } catch (RegistryException xMPException) {
            throw new RuntimeException("The XMPSchemaRegistry cannot be initialized!");
        }
    }
}
