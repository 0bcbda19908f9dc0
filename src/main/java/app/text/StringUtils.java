package app.text;

import java.util.List;

import kotlin.text.StringsKt;

/** The string helpers of Kotlin's stdlib that the files call, under the names they call them by. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean matches(String first, String second) {
        return first.equals(second);
    }

    public static boolean contains(CharSequence text, CharSequence part) {
        return StringsKt.contains(text, part, false);
    }

    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase) {
        return StringsKt.contains(text, part, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix) {
        return text.endsWith(suffix);
    }

    public static CharSequence replace(CharSequence text, char oldChar, char newChar) {
        return text.toString().replace(oldChar, newChar);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static List<String> split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static String concat(String text, Object value) {
        return text + value;
    }
}
