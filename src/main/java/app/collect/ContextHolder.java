package app.collect;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.script.ScriptContext;

/** The context the scanner works in: the activity that started it, held weakly. */
public final class ContextHolder {
    public static WeakReference<Context> contextRef;

    private ContextHolder() {
    }

    /** Calls the function that the target holds under the name; a name that holds no function fails. */
    public static JsValue invokeFunction(JsValue target, JsString name, ScriptContext scriptContext, ArrayList args) {
        JsValue member = target instanceof PropertyContainer ? ((PropertyContainer) target).getProperty(name.value) : JsValue.UNDEFINED;
        if (member instanceof AbstractJsObject) {
            return ((AbstractJsObject) member).invoke(scriptContext, args);
        }
        throw new IllegalArgumentException(name.value + " is not a function");
    }

    /** Copies the whole input to the output; closes neither. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) != -1; total += n) {
            out.write(buffer, 0, n);
        }
        return total;
    }
}
