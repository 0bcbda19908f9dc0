package app.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

/** The collection and array helpers of Kotlin's stdlib that the files call, under the names they call them by. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a collection, or 10 for any other iterable: a capacity hint. */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Set toSet(Iterable<?> items) {
        Set set = new LinkedHashSet<>();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    /** Kotlin's joinToString as called with its defaults: a null prefix or postfix adds nothing; no transform. */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Object transform, int defaults) {
        StringBuilder sb = new StringBuilder(prefix == null ? "" : prefix);
        String sep = "";
        for (Object item : items) {
            sb.append(sep).append(item);
            sep = separator.toString();
        }
        return sb.append(postfix == null ? "" : postfix).toString();
    }

    /** The values joined by ", ". */
    public static String join(float[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "" : ", ").append(values[i]);
        }
        return sb.toString();
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
    }

    public static boolean contains(Object[] items, Object item) {
        return Arrays.asList(items).contains(item);
    }

    public static <T> T findMax(Collection<? extends T> items, Comparator<? super T> comparator) {
        return items.isEmpty() ? null : Collections.max(items, comparator);
    }

    /** Every pair of an item of the first list and an item of the second that the comparator finds equal. */
    public static <T> List<Pair<T, T>> matchSizes(List<? extends T> first, List<? extends T> second,
            Comparator<? super T> comparator) {
        List<Pair<T, T>> pairs = new ArrayList<>();
        for (T a : first) {
            for (T b : second) {
                if (comparator.compare(a, b) == 0) {
                    pairs.add(new Pair<>(a, b));
                }
            }
        }
        return pairs;
    }

    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
    }
}
