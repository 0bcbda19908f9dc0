package x;

import androidx.collection.SimpleArrayMap;

/** androidx.collection's SimpleArrayMap, under the name the code uses. */
public class k extends SimpleArrayMap {
    public k(int capacity) {
        super(capacity);
    }
}
