package app.script;

/** The script run that a value's functions are called in; the values hand it on to the functions they call. */
public final class ScriptContext {
}
