// Stand-in for the analytics service (not rebuilt): a hit builder that collects the hit's fields.
package A0;

import java.util.HashMap;
import java.util.Map;

public class A_2 {
    public final Map<String, Object> j = new HashMap<>();

    public A_2(int capacity) {
    }

    /** The hit's fields. */
    public Map<String, Object> d() {
        return new HashMap<>(j);
    }
}
