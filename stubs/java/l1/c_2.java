// Stand-in for the chart library that the calibration page draws with (not served): one point of a series.
package l1;

public class c_2 {
    /** x and y of the point. */
    public float j;
    public float l;

    public c_2(float x, float y) {
        this.j = x;
        this.l = y;
    }
}
