package matching;

import java.util.Comparator;

import app.camera.Size2;

/** Compares camera sizes by aspect ratio: 0 when a preview and a picture size have the same shape. */
public final class AspectRatioComparator implements Comparator<Size2> {
    @Override
    public int compare(Size2 a, Size2 b) {
        float ratioA = a.width / (float) a.height, ratioB = b.width / (float) b.height;
        return Math.abs(ratioA - ratioB) < 0.01f ? 0 : Float.compare(ratioA, ratioB);
    }
}
