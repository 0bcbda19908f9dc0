package app.collect;

import java.util.ArrayList;
import java.util.Iterator;

import app.script.ScriptContext;

/** A script value: its number, truth and text forms, its property names, and the functions called on it. */
public interface JsValue {
    JsValue UNDEFINED = new UndefinedJsValue();
    JsValue NULL_INSTANCE = new NullJsValue();

    Double toNumber();

    Boolean toBoolean();

    /** The value's text form. */
    String getClassName();

    JsValue toPrimitive();

    /** The names of its properties as strings, or null for a value that has none. */
    Iterator keys();

    JsValue callFunction(String name, ScriptContext scriptContext, ArrayList args);
}
