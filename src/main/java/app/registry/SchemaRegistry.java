package app.registry;

import java.util.Map;
import java.util.regex.Pattern;

import app.xmp.RegistryException;

/**
 * The XMP schema registry: each namespace URI with its prefix (both ways), and the standard aliases from one
 * property to the property that holds its value. XmpSchemaRegistryHolder gives it its maps and pattern.
 */
public final class SchemaRegistry {
    /** Namespace URI to prefix ("dc:"), prefix to URI, alias ("xmp:Author") to actual property ("dc:creator"). */
    public Map<String, String> namespaces;
    public Map<String, String> prefixes;
    public Map<String, String> aliases;
    /** Characters that no prefix may hold. */
    public Pattern prefixPattern;

    public void registerDefaults() throws RegistryException {
        registerNamespace("http://www.w3.org/XML/1998/namespace", "xml");
        registerNamespace("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf");
        registerNamespace("http://purl.org/dc/elements/1.1/", "dc");
        registerNamespace("http://ns.adobe.com/xap/1.0/", "xmp");
        registerNamespace("http://ns.adobe.com/xap/1.0/rights/", "xmpRights");
        registerNamespace("http://ns.adobe.com/xap/1.0/mm/", "xmpMM");
        registerNamespace("http://ns.adobe.com/photoshop/1.0/", "photoshop");
        registerNamespace("http://ns.adobe.com/tiff/1.0/", "tiff");
        registerNamespace("http://ns.adobe.com/exif/1.0/", "exif");
    }

    public void registerAliases() throws RegistryException {
        String[][] standard = {
            {"xmp:Author", "dc:creator"}, {"xmp:Description", "dc:description"}, {"xmp:Format", "dc:format"},
            {"xmp:Keywords", "dc:subject"}, {"xmp:Locale", "dc:language"}, {"xmp:Title", "dc:title"},
            {"xmpRights:Copyright", "dc:rights"}, {"photoshop:Author", "dc:creator"},
            {"photoshop:Caption", "dc:description"}, {"photoshop:Copyright", "dc:rights"},
            {"photoshop:Keywords", "dc:subject"}, {"photoshop:Title", "dc:title"}, {"tiff:Artist", "dc:creator"},
            {"tiff:Copyright", "dc:rights"}, {"tiff:ImageDescription", "dc:description"},
            {"tiff:DateTime", "xmp:ModifyDate"}, {"exif:DateTimeDigitized", "xmp:CreateDate"},
        };
        for (String[] alias : standard) {
            registerAlias(alias[0], alias[1]);
        }
    }

    /** Gives the URI the prefix, or the prefix with a number when another URI has it; a known URI keeps its own. */
    private String registerNamespace(String uri, String prefix) throws RegistryException {
        if (prefix.isEmpty() || prefixPattern.matcher(prefix).find()) {
            throw new RegistryException("The prefix is a bad XML name", 201);
        }
        String known = namespaces.get(uri);
        if (known != null) {
            return known;
        }
        String unique = prefix + ":";
        for (int n = 1; prefixes.containsKey(unique); n++) {
            unique = prefix + "_" + n + "_:";
        }
        namespaces.put(uri, unique);
        prefixes.put(unique, uri);
        return unique;
    }

    /** Both prefixes must be registered; an alias can't be an alias twice, nor alias another alias. */
    private void registerAlias(String alias, String actual) throws RegistryException {
        for (String name : new String[] {alias, actual}) {
            if (!prefixes.containsKey(name.substring(0, name.indexOf(':') + 1))) {
                throw new RegistryException("Alias namespace is not registered", 101);
            }
        }
        if (aliases.containsKey(alias) || aliases.containsKey(actual)) {
            throw new RegistryException("Alias is already used or its actual is an alias", 4);
        }
        aliases.put(alias, actual);
    }
}
