/*
 * Script null value. It converts to 0.0 and false, names itself "null", and returns null from keys
 * rather than an empty iterator. Every function call is rejected with an IllegalStateException
 * that names the function.
 */
package app.collect;

import app.script.ScriptContext;
import java.util.ArrayList;
import java.util.Iterator;

public final class NullJsValue implements JsValue {
    @Override // app.collect.JsValue
    public final Double toNumber() {
        return Double.valueOf(0.0d);
    }

    @Override // app.collect.JsValue
    public final JsValue toPrimitive() {
        // Returns the shared JsValue.NULL_INSTANCE, not necessarily this object.
        return JsValue.NULL_INSTANCE;
    }

    @Override // app.collect.JsValue
    public final String getClassName() {
        return "null";
    }

    /**
     * Every NullJsValue equals every other, matching the constant hash code 1.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj == this || (obj instanceof NullJsValue);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return 1;
    }

    @Override // app.collect.JsValue
    public final Iterator keys() {
        return null;
    }

    @Override // app.collect.JsValue
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override // app.collect.JsValue
    public final JsValue callFunction(String str, ScriptContext scriptContext, ArrayList arrayList) {
        throw new IllegalStateException("null has no function ".concat(str));
    }
}
