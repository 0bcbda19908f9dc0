package app.collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.stream.IntStream;

import app.script.ScriptContext;

/** A script string. */
public final class JsString implements JsValue {
    public final String value;

    public JsString(String value) {
        this.value = value;
    }

    /** The number the text spells, 0 for blank text, NaN for any other. */
    @Override
    public Double toNumber() {
        if (value.trim().isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    @Override
    public Boolean toBoolean() {
        return !value.isEmpty();
    }

    @Override
    public String getClassName() {
        return value;
    }

    @Override
    public JsValue toPrimitive() {
        return this;
    }

    /** The indices of its characters. */
    @Override
    public Iterator keys() {
        return IntStream.range(0, value.length()).mapToObj(i -> (JsValue) new JsString(String.valueOf(i))).iterator();
    }

    @Override
    public JsValue callFunction(String name, ScriptContext scriptContext, ArrayList args) {
        if ("toString".equals(name)) {
            return this;
        }
        throw new IllegalArgumentException(name + " is not a String function");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsString && value.equals(((JsString) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
