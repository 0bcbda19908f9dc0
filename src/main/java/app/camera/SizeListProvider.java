package app.camera;

import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;

import preview.PreviewScanResult;

/**
 * mode changes only isMirrored. Scale and both size lists behave the same for every mode.
 */
public final class SizeListProvider extends PreviewScanResult {
    public final int mode;
    public final float scale;
    public final ArrayList sizes;
    public final I4.j_2 sizeHolder;

    @Override
    public final double getScale() {
        switch (this.mode) {
            default: {
                return this.scale;
            }
            case 0: {
                return this.scale;
            }
        }
    }

    @Override
    public final ArrayList getSupportedSizes() {
        switch (this.mode) {
            default: {
                // The array is copied before wrapping. Each Size becomes a new Size2 with the same
                // width and height, in the same order, so callers never get the holder's own
                // objects.
                final Object[] array = (Object[]) this.sizeHolder.k;
                final Iterable iterable = Arrays.asList(Arrays.copyOf(array, array.length));
                I4.f_2.e("asList(...)", iterable);
                final ArrayList list = new ArrayList();
                for (final Size size : (Iterable<Size>) iterable) {
                    I4.f_2.f("size", size);
                    list.add(new Size2(size.getWidth(), size.getHeight()));
                }
                return list;
            }
            case 0: {
                final Object[] array2 = (Object[]) this.sizeHolder.k;
                final Iterable iterable2 = Arrays.asList(Arrays.copyOf(array2, array2.length));
                I4.f_2.e("asList(...)", iterable2);
                final ArrayList list2 = new ArrayList();
                for (final Size size2 : (Iterable<Size>) iterable2) {
                    I4.f_2.f("size", size2);
                    list2.add(new Size2(size2.getWidth(), size2.getHeight()));
                }
                return list2;
            }
        }
    }

    @Override
    public final ArrayList getSizes() {
        switch (this.mode) {
            default: {
                // Reads the stored list live on each call, so later changes to it show up in the
                // next result.
                final Iterable it = this.sizes;
                I4.f_2.f("it", it);
                final ArrayList list = new ArrayList();
                for (final Size size : (Iterable<Size>) it) {
                    I4.f_2.f("size", size);
                    list.add(new Size2(size.getWidth(), size.getHeight()));
                }
                return list;
            }
            case 0: {
                final Iterable it2 = this.sizes;
                I4.f_2.f("it", it2);
                final ArrayList list2 = new ArrayList();
                for (final Size size2 : (Iterable<Size>) it2) {
                    I4.f_2.f("size", size2);
                    list2.add(new Size2(size2.getWidth(), size2.getHeight()));
                }
                return list2;
            }
        }
    }

    @Override
    public final boolean isMirrored() {
        switch (this.mode) {
            default: {
                // Every mode except 0 reports a mirrored preview.
                return true;
            }
            case 0: {
                return false;
            }
        }
    }

    /**
     * sizes and sizeHolder are kept as passed, without copying.
     */
    public SizeListProvider(final ArrayList sizes, final I4.j_2 sizeHolder, final float scale, final int mode) {
        this.mode = mode;
        this.sizes = sizes;
        this.sizeHolder = sizeHolder;
        this.scale = scale;
    }
}
