package x;

/** An array map (androidx.collection's SimpleArrayMap) made with an initial capacity, under the name the code uses. */
public class b extends k {
    public b(int capacity, int unused) {
        super(capacity);
    }
}
