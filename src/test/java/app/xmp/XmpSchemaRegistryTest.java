package app.xmp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.registry.SchemaRegistry;

public class XmpSchemaRegistryTest {
    @Test
    public void theStandardNamespacesAndAliasesAreRegisteredBothWays() {
        SchemaRegistry registry = XmpSchemaRegistryHolder.registry;
        assertEquals("dc:", registry.namespaces.get("http://purl.org/dc/elements/1.1/"));
        assertEquals("http://ns.adobe.com/xap/1.0/", registry.prefixes.get("xmp:"));
        assertEquals(registry.namespaces.size(), registry.prefixes.size());
        assertEquals("dc:creator", registry.aliases.get("tiff:Artist"));
        assertEquals("xmp:ModifyDate", registry.aliases.get("tiff:DateTime"));
    }
}
