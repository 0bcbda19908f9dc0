/*
 * Plain script object backed by a string-keyed map, answering as both JsValue and
 * PropertyContainer. Unlike AbstractJsObject, its equality and hashing follow the full property
 * map, so two maps with the same entries are equal. toPrimitive builds a new map that keeps nested
 * containers by reference and converts other values. callFunction handles toString locally and
 * passes every other name to ContextHolder.
 */
package app.collect;

import app.script.ScriptContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class JsMapObject implements JsValue, PropertyContainer {
    public final HashMap properties = new HashMap();

    @Override // app.collect.JsValue
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    /**
     * Values that are PropertyContainers are shared with the copy rather than converted, so a
     * change to a nested object shows through both maps. Only leaf values go through toPrimitive.
     */
    @Override // app.collect.JsValue
    public final JsValue toPrimitive() {
        JsMapObject jsMapObject = new JsMapObject();
        for (Map.Entry entry : (Set<Map.Entry>) this.properties.entrySet()) {
            if (entry.getValue() instanceof PropertyContainer) {
                jsMapObject.properties.put((String) entry.getKey(), (JsValue) entry.getValue());
            } else {
                jsMapObject.properties.put((String) entry.getKey(), ((JsValue) entry.getValue()).toPrimitive());
            }
        }
        return jsMapObject;
    }

    @Override // app.collect.JsValue
    public final String getClassName() {
        return "[object Object]";
    }

    @Override // app.collect.PropertyContainer
    public final void setProperty(String str, JsValue jsValue) {
        if (jsValue == null) {
            this.properties.remove(str);
        } else {
            this.properties.put(str, jsValue);
        }
    }

    /**
     * Compares the two property maps, which in turn relies on each value's equals.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsMapObject)) {
            return false;
        }
        return this.properties.equals(((JsMapObject) obj).properties);
    }

    @Override // app.collect.PropertyContainer
    public final boolean hasProperty(String str) {
        return this.properties.containsKey(str);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.properties.hashCode();
    }

    @Override // app.collect.JsValue
    public final Iterator keys() {
        return new WrappedKeyIterator(this.properties.keySet().iterator());
    }

    @Override // app.collect.PropertyContainer
    public final JsValue getProperty(String str) {
        return this.properties.containsKey(str) ? (JsValue) this.properties.get(str) : JsValue.UNDEFINED;
    }

    @Override // app.collect.JsValue
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override // app.collect.JsValue
    public JsValue callFunction(String str, ScriptContext scriptContext, ArrayList arrayList) {
        if ("toString".equals(str)) {
            return new JsString(toString());
        }
        return ContextHolder.invokeFunction(this, new JsString(str), scriptContext, arrayList);
    }

    /**
     * Entries are placed between braces, and when the map is non-empty the last comma is removed
     * after the loop. An empty map gives "{}".
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        if (!this.properties.isEmpty()) {
            for (String str : (Set<String>) this.properties.keySet()) {
                sb.append(String.format("", str, this.properties.get(str)));
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        sb.append("}");
        return sb.toString();
    }
}
