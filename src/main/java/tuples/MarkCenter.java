package tuples;

import android.graphics.Point;

/** Where the tracked mark is: its centre, its size (side length) and its angle in radians. */
public final class MarkCenter {
    public final Point first;
    public final Integer second;
    public final Double third;

    public MarkCenter(Point first, Integer second, Double third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
