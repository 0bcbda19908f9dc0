package pools;

import android.graphics.PointF;

import androidx.core.util.Pools;

/** The alignment view's pool of point arrays, so that drawing each frame allocates none. */
public final class PointPool extends Pools.SimplePool<PointF[]> {
    public PointPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
