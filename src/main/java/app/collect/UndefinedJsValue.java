package app.collect;

import java.util.ArrayList;
import java.util.Iterator;

import app.script.ScriptContext;

/** The script value undefined. */
public final class UndefinedJsValue implements JsValue {
    @Override
    public Double toNumber() {
        return Double.NaN;
    }

    @Override
    public Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public String getClassName() {
        return "undefined";
    }

    @Override
    public JsValue toPrimitive() {
        return this;
    }

    @Override
    public Iterator keys() {
        return null;
    }

    @Override
    public JsValue callFunction(String name, ScriptContext scriptContext, ArrayList args) {
        throw new IllegalStateException("undefined has no function " + name);
    }
}
