// Stand-in for the chart library that the calibration page draws with (not served): the series of one chart and their bounds.
package chartdata;

import java.util.ArrayList;

import l1.c_2;
import l1.e_2;

public class LineSeriesData {
    public final ArrayList<e_2> i = new ArrayList<>();
    public float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;

    /** Widens the bounds to hold a series. */
    public void b(e_2 series) {
        for (c_2 point : series.values) {
            minX = Math.min(minX, point.j);
            maxX = Math.max(maxX, point.j);
            minY = Math.min(minY, point.l);
            maxY = Math.max(maxY, point.l);
        }
    }

    /** Recomputes the bounds after points were added. */
    public void a() {
        minX = minY = Float.MAX_VALUE;
        maxX = maxY = -Float.MAX_VALUE;
        for (e_2 series : i) {
            b(series);
        }
    }
}
