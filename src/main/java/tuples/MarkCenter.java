package tuples;

import android.graphics.Point;

/** Where the tracked mark is: its centre, its size (side length) and its angle in radians. */
public final class MarkCenter {
    public final Point center;
    public final Integer size;
    public final Double angle;

    public MarkCenter(Point center, Integer size, Double angle) {
        this.center = center;
        this.size = size;
        this.angle = angle;
    }
}
