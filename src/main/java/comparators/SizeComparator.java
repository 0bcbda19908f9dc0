package comparators;

import java.util.Comparator;

import app.camera.Size2;

/** Orders camera sizes: mode 2 and 4 by width, 3 by height, 5 (and any other) by area; ties go to the other side. */
public final class SizeComparator implements Comparator<Size2> {
    public final int mode;

    public SizeComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Size2 a, Size2 b) {
        switch (mode) {
            case 2:
            case 4:
                return a.width != b.width ? Integer.compare(a.width, b.width) : Integer.compare(a.height, b.height);
            case 3:
                return a.height != b.height ? Integer.compare(a.height, b.height) : Integer.compare(a.width, b.width);
            default:
                return Long.compare((long) a.width * a.height, (long) b.width * b.height);
        }
    }
}
