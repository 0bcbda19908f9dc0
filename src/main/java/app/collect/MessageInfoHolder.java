package app.collect;

import java.util.List;

/** A message that a RawMessageInfo describes. */
public interface MessageInfoHolder {
    /** Adds every value to the list; a null value fails, and the values added before it are taken back. */
    static void addAll(Iterable values, List list) {
        int before = list.size();
        for (Object value : values) {
            if (value == null) {
                int index = list.size() - before;
                list.subList(before, list.size()).clear();
                throw new NullPointerException("Element at index " + index + " is null.");
            }
            list.add(value);
        }
    }
}
