package app.util;

/** The string-building and hash steps that Kotlin's compiler put in helper calls. */
public final class CompilerHelpers {
    private CompilerHelpers() {
    }

    /** One step of a data class's hashCode: the field's hash (0 for null) added, then multiplied. */
    public static int combineHash(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder build(String start) {
        return new StringBuilder(start);
    }
}
