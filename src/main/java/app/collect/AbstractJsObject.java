/*
 * Base for script objects that carry a class name and a string-keyed property map, exposed through
 * both the JsValue and PropertyContainer views. Identity is the class name alone: equals and
 * hashCode ignore the properties, so two objects with the same class name compare equal whatever
 * they hold. Subclasses supply invoke, while callFunction answers toString itself and sends every
 * other name to ContextHolder.
 */
package app.collect;

import app.script.ScriptContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractJsObject implements JsValue, PropertyContainer {
    public final String className;
    public final HashMap properties = new HashMap();

    public AbstractJsObject(String str) {
        this.className = str;
    }

    @Override // app.collect.JsValue
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override // app.collect.JsValue
    public JsValue toPrimitive() {
        return this;
    }

    @Override // app.collect.JsValue
    public final String getClassName() {
        return this.className;
    }

    /**
     * Passing null deletes the key, so a stored value is never null and getProperty's containsKey
     * test is enough to tell a missing key from a present one.
     */
    @Override // app.collect.PropertyContainer
    public final void setProperty(String str, JsValue jsValue) {
        if (jsValue == null) {
            this.properties.remove(str);
        } else {
            this.properties.put(str, jsValue);
        }
    }

    /**
     * Two distinct objects are equal only when both have the same non-null class name. A null
     * class name makes every other instance unequal, even one whose name is also null.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbstractJsObject)) {
            return false;
        }
        AbstractJsObject abstractJsObject = (AbstractJsObject) obj;
        String str = this.className;
        if (str != null) {
            return str.equals(abstractJsObject.className);
        }
        return false;
    }

    @Override // app.collect.PropertyContainer
    public final boolean hasProperty(String str) {
        return this.properties.containsKey(str);
    }

    /**
     * Agrees with equals by hashing only the class name, using 0 for null.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        String str = this.className;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override // app.collect.JsValue
    public final Iterator keys() {
        return new WrappedKeyIterator(this.properties.keySet().iterator());
    }

    @Override // app.collect.PropertyContainer
    public final JsValue getProperty(String str) {
        return this.properties.containsKey(str) ? (JsValue) this.properties.get(str) : JsValue.UNDEFINED;
    }

    public abstract JsValue invoke(ScriptContext scriptContext, List list);

    @Override // app.collect.JsValue
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    /**
     * The name toString yields a JsString of the class name without looking at the properties.
     */
    @Override // app.collect.JsValue
    public final JsValue callFunction(String str, ScriptContext scriptContext, ArrayList arrayList) {
        if ("toString".equals(str)) {
            return new JsString(this.className);
        }
        return ContextHolder.invokeFunction(this, new JsString(str), scriptContext, arrayList);
    }
}
