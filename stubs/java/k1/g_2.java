// Stand-in for the chart library that the calibration page draws with (not served): a limit line across the chart.
package k1;

public class g_2 {
    public final String label;
    public final float value;

    public g_2(String label, float value) {
        this.label = label;
        this.value = value;
    }
}
