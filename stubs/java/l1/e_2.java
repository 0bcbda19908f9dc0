// Stand-in for the chart library that the calibration page draws with (not served): a line series.
package l1;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public final String label;
    public final List<c_2> values;
    /** The series' colours; the first one draws it. */
    public List<Integer> a;
    /** Whether the series is drawn. */
    public boolean n = true;

    public e_2(String label, List<c_2> values) {
        this.label = label;
        this.values = values;
        this.a = new ArrayList<>();
    }

    public void a(c_2 entry) {
        values.add(entry);
    }
}
